/*
 * Provides a shared base for ORMLite-backed table managers. Each subclass binds one model type,
 * creates its table when constructed, and turns the checked SQLException of BaseDaoImpl calls into
 * RuntimeException. Instances are cached per subclass in a static map. getInstance finds the
 * calling subclass from the stack trace and builds it reflectively through its Class constructor;
 * once a SessionExpiredEvent from EventCenter has marked that instance expired, getInstance builds
 * a new one. On top of plain CRUD it offers batched createOrUpdate of lists, diffing of remote
 * rows against local rows by id, and cascade saving, where each manager names related entities and
 * ManagerCenter supplies the manager that writes them.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.ext.app.AXT;
import com.alvivel.axt.ext.app.error.GeneralError;
import com.alvivel.axt.ext.app.event.EventCenter;
import com.alvivel.axt.ext.app.event.SessionExpiredEvent;
import com.alvivel.axt.ext.lib.storage.Persistable;
import com.alvivel.axt.ext.lib.util.GenericsUtils;
import com.alvivel.axt.model.BaseModel;
import com.alvivel.axt.model.util.ModelUtil;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.slf4j.Logger;

/**
 * T is the stored model and ID its primary key type; subclasses must extend this class directly
 * with concrete type arguments, because the clazz field reads them from the generic superclass.
 */
public abstract class BaseManager<T, ID> extends BaseDaoImpl<T, ID> implements DataManager<T, ID> {

    private static final Logger LOGGER = LoggerFactory.getLogger(BaseManager.class);
    /**
     * Cache of live managers keyed by the fully qualified name of the subclass that called
     * getInstance; writes happen inside the synchronized static methods, and entries are only
     * dropped by clear or replaced when expired.
     */
    public static final Map<String, BaseManager> instances = Maps.newConcurrentMap();
    private static final String BASE_CLASSNAME = BaseManager.class.getName();

    /**
     * Set by onEvent when the session expires and never reset; getInstance treats an expired
     * manager as absent and builds a replacement.
     */
    private boolean isExpired = false;
    /**
     * Wrapper around this same DAO, used here only to obtain query and delete builders.
     */
    protected RuntimeExceptionDao<T, ID> runtimeDao = new RuntimeExceptionDao<T, ID>(this);
    /**
     * Resolved from the first type argument of the direct generic superclass, e.g. CategoryManager
     * extends BaseManager<Category, String> gives Category.class; a subclass whose superclass is
     * not a parameterized BaseManager fails here with a ClassCastException. Used by clearTable.
     */
    private Class<T> clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

    /**
     * Binds the DAO to the shared connection source, makes sure the table exists, then registers
     * with EventCenter so session expiry can reach onEvent; field initializers such as runtimeDao
     * and clazz run after the super call and before these two steps.
     */
    protected BaseManager(Class<T> clazz) throws SQLException {
        super(AXT.getConnectionSource(), clazz);
        TableUtils.createTableIfNotExists(AXT.getConnectionSource(), clazz);
        EventCenter.register(this);
    }

    /**
     * Each cached manager is unregistered from EventCenter before the map is emptied so discarded
     * instances stop receiving events; after ManagerCenter is reset, the next getInstance call
     * constructs fresh managers.
     */
    public synchronized static void clear() {
        for(Map.Entry<String, BaseManager> entry : instances.entrySet()) {
            EventCenter.unregister(entry.getValue());
        }
        instances.clear();
        ManagerCenter.reset();
    }

    /**
     * Must be called directly from the subclass's own code: the stack frame right after this
     * method names the class to build, e.g. a call from CategoryManager.getInstance yields the key
     * com.alvivel.axt.ext.app.data.local.CategoryManager.
     */
    public synchronized static <E extends BaseManager> E getInstance() {

        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        String className = getCurrentClassName(elements);

        BaseManager baseManager = instances.get(className);
        if (baseManager == null || baseManager.isExpired()) {

            Class manager = null;
            try {
                manager = Class.forName(className);
            } catch (ClassNotFoundException e) {
                LOGGER.error(className + " not found for getInstance", e);
                throw new RuntimeException("Error occured on getInstance's class build of BaseManager", e);
            }
            baseManager = BaseManager.getInstance(manager);

            if (baseManager != null) {
                // The replaced entry, if any, is the expired manager; unregistering it stops it
                // from receiving further events.
                BaseManager previous = instances.put(className, baseManager);
                if (previous != null && previous != baseManager) {
                    EventCenter.unregister(previous);
                }
            }
        }
        return (E) baseManager;

    }

    /**
     * Builds a new, uncached manager and passes the first type argument of clazz to its
     * constructor. Since modelClass.getClass() is Class.class, the lookup matches the
     * single-argument constructor whose parameter is a Class, and getDeclaredConstructor also
     * finds protected ones. Any reflective failure becomes a RuntimeException; a null clazz
     * returns null.
     */
    public synchronized static <E extends BaseManager> E getInstance(Class<E> clazz) {
        E instance = null;
        if(clazz != null) {
            Class modelClass = GenericsUtils.getFirstParameterizedType(clazz);
            try {
                Constructor<E> constructor = clazz.getDeclaredConstructor(new Class[] { modelClass.getClass() });
                instance = constructor.newInstance(new Object[] { modelClass });
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException("Error occured on getInstance's instance build of BaseManager", e);
            }
        }
        return instance;
    }

    /**
     * Scans frames from the top for the first one belonging to BaseManager and returns the class
     * of the frame after it, i.e. the caller of getInstance; returns null if no BaseManager frame
     * exists.
     */
    private static String getCurrentClassName(StackTraceElement[] elements) {
        int size = elements.length;
        String className = null;
        for (int i = 0; i < size; i++) {
            if (BASE_CLASSNAME.equals(elements[i].getClassName())) {
                className = elements[i + 1].getClassName();
                break;
            }
        }
        return className;
    }

    public static <PK, M extends Persistable<PK>> Map<PK, M> list2Map(List<M> models) {
        return ModelUtil.list2Map(models);
    }

    /**
     * Collects ids in list order, keeping duplicates; a null list gives an empty result.
     */
    public static <PK, M extends Persistable<PK>> List<PK> listModel2Id(List<M> models) {
        List<PK> result = Lists.newArrayList();
        if (models != null) {
            for (M model : models) {
                result.add(model.getId());
            }
        }

        return result;
    }

    /**
     * Loads the rows for ids through manager and keys them by id; ids with no stored row are
     * simply absent from the map.
     */
    public static <PK, M extends Persistable<PK>, MG extends BaseManager> Map<PK, M> list2Map(MG manager, List<PK> ids) {
        List<M> models = manager.queryForIds(ids);
        return BaseManager.list2Map(models);
    }

    /**
     * Reached through the EventCenter registration made in the constructor; it only flags the
     * instance, so holders of a reference keep using it while getInstance hands out a new one.
     */
    public void onEvent(SessionExpiredEvent event) {
        this.isExpired = true;
    }

    @Override
    public boolean isExpired() {
        return this.isExpired;
    }

    /**
     * Returns null when no row matches; unlike the wrappers below, a SQLException is reported
     * through AXT.dispatchGeneralError and also yields null instead of throwing.
     */
    public T queryFirstEq(String field, Object value) {
        T object = null;
        try {
            object = queryForFirst(queryBuilder().where().eq(field, value).prepare());
        } catch (SQLException e) {
            AXT.dispatchGeneralError(GeneralError.Type.DATABASE, e, "Fail to queryFirstEq for field: " + field
                    + " and value: " + value);
        }
        return object;
    }

    public void clearTable() {
        clearTable(AXT.getConnectionSource());
    }

    /**
     * Deletes all rows of the table for the clazz field through cs; failures are reported, not
     * thrown.
     */
    public void clearTable(ConnectionSource cs) {
        try {
            TableUtils.clearTable(cs, clazz);
        } catch (SQLException e) {
            AXT.dispatchGeneralError(GeneralError.Type.DATABASE, e, "Fail to clearTable " + clazz);
        }
    }

    public <E> Set<E> getEntityIds(List<? extends BaseModel<E>> entities) {
        return ModelUtil.getEntityIds(entities);
    }

    /**
     * Looks rows up through the column named id, so the model must map its key to that column
     * name; an empty set returns an empty list without a query.
     */
    public List<T> queryForIds(Set<ID> ids) {
        return queryForFieldInValues("id", ids);
    }

    /**
     * Duplicate ids are collapsed by the HashSet before querying.
     */
    public List<T> queryForIds(List<ID> ids) {
        return queryForIds(new HashSet<ID>(ids));
    }

    /**
     * This and the other overrides below convert the checked SQLException into an unchecked
     * RuntimeException with it as cause, so DataManager callers need no try blocks.
     */
    @Override
    public int create(T data) {
        try {
            return super.create(data);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int delete(Collection<T> datas) {
        try {
            return super.delete(datas);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs the updateRelated(T) hook before creating the row; because T has no bound, the
     * BaseModel overloads are not chosen here.
     */
    @Deprecated
    public int createCascade(T data) {
        updateRelated(data);

        return create(data);
    }

    @Override
    public CreateOrUpdateStatus createOrUpdate(T data) {
        try {
            return super.createOrUpdate(data);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Deprecated
    public CreateOrUpdateStatus createOrUpdateCascadeDeprecated(T data) {
        updateRelated(data);
        return createOrUpdate(data);
    }

    /**
     * Hook run by the deprecated cascade methods, a no-op here; subclasses can override it to save
     * related models through the BaseModel overloads.
     */
    @Deprecated
    protected void updateRelated(T clazz) {
    }

    @Override
    public int update(T data) {
        try {
            return super.update(data);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int delete(T data) {
        try {
            return super.delete(data);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int deleteById(ID id) {
        try {
            return super.deleteById(id);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int deleteIds(Collection<ID> ids) {

        try {
            return super.deleteIds(ids);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }

    }

    @Override
    public List<T> queryForEq(String fieldName, Object value) {
        try {
            return super.queryForEq(fieldName, value);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public List<T> queryForAll() {
        try {
            return super.queryForAll();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public T queryForId(ID id) {
        try {
            return super.queryForId(id);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public <V> List<T> queryForFieldInValues(String fieldName, List<V> values) {
        Set<V> setValues = new HashSet<V>(values);
        return queryForFieldInValues(fieldName, setValues);
    }

    /**
     * An empty set short-circuits to an immutable empty list, so no IN clause with zero values is
     * built; callers must not modify the list in that case.
     */
    public <V> List<T> queryForFieldInValues(String fieldName, Set<V> setValues) {
        try {
            return setValues.isEmpty() ? Collections.<T> emptyList() : runtimeDao.queryBuilder().where()
                    .in(fieldName, setValues).query();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs every createOrUpdate inside one callBatchTasks call. Null entities are skipped, so the
     * statuses follow the non-null entries and may be fewer than the input. A null or empty list
     * returns an empty list without touching the database.
     */
    public List<CreateOrUpdateStatus> createOrUpdateList(final List<T> entities) {
        final List<CreateOrUpdateStatus> results = new ArrayList<CreateOrUpdateStatus>();
        if (CollectionUtils.isNotEmpty(entities)) {
            try {
                callBatchTasks(new Callable<Object>() {

                    @Override
                    public Object call() throws Exception {
                        for (T entity : entities) {
                            if (entity != null) {
                                results.add(createOrUpdate(entity));
                            }
                        }
                        return null;
                    }
                });
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        return results;
    }

    /**
     * Creates each entity inside one callBatchTasks call; a failure on any entity stops the loop
     * and surfaces as RuntimeException.
     */
    public void createList(final List<T> entities) {
        try {
            callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    for (T entity : entities) {
                        create(entity);
                    }
                    return null;
                }
            });

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A single entity is created directly, skipping the batch wrapper; two or more go through
     * createList; a null array does nothing.
     */
    public void createBatch(T... entities) {
        if (entities != null) {
            ArrayList<T> entityList = Lists.newArrayList(entities);
            if (entityList.size() == 1) {
                create(entityList.get(0));
            } else {
                createList(entityList);
            }
        }
    }

    /**
     * Saves model with the manager ManagerCenter holds for its runtime class, which then runs that
     * manager's own updateRelated hook, so related models cascade one level at a time.
     */
    protected <M extends BaseModel> void updateRelated(M model) {
        if (model != null) {
            BaseManager dataManager = ManagerCenter.getManager(model.getClass());
            dataManager.createOrUpdateCascadeDeprecated(model);
        }
    }

    /**
     * 级联创建或更新实体，所有model要注意设置关联关系
     */
    public void createOrUpdateListCascade(final List<T> entities) {
        // Saves this list, then asks the manager of the last entity's runtime class for related
        // lists. Each non-empty related list goes to the manager of its last element's class,
        // which repeats the step. The recursion stops only where getRelatedEntities returns null,
        // as the default does, or only empty lists.
        if (CollectionUtils.isNotEmpty(entities)) {
            createOrUpdateList(entities);

            BaseManager dataManager = ManagerCenter.getManager(entities.get(entities.size() - 1).getClass());
            List<List<? extends Persistable>> relatedEntitiesList = dataManager.getRelatedEntities(entities);

            if (relatedEntitiesList != null) {
                for (List<? extends Persistable> relatedEntities : relatedEntitiesList) {
                    if (CollectionUtils.isNotEmpty(relatedEntities)) {
                        BaseManager manager = ManagerCenter.getManager(relatedEntities.get(relatedEntities.size() - 1)
                                .getClass());
                        manager.createOrUpdateListCascade(relatedEntities);
                    }
                }
            }

        }
    }

    public void createOrUpdateCascade(T entity) {
        createOrUpdateListCascade(Lists.newArrayList(entity));
    }

    /**
     * Clears only this manager's table; related rows are written through createOrUpdate, so their
     * tables keep existing rows.
     */
    public void recreateClazzListCascade(List<T> entities) {
        clearTable();
        createOrUpdateListCascade(entities);
    }

    /**
     * Default has no relations; subclasses return lists of related entities to extend the cascade.
     */
    protected List<List<? extends Persistable>> getRelatedEntities(List<T> entities) {
        return null;
    }

    /**
     * Uses the manager of the first model's class for the whole list, so the list should hold a
     * single model type.
     */
    protected <M extends BaseModel> void updateRelated(List<M> models) {
        if (models != null && !models.isEmpty()) {
            BaseManager dataManager = ManagerCenter.getManager(models.get(0).getClass());
            for (M model : models) {
                dataManager.createOrUpdateCascadeDeprecated(model);
            }
        }
    }

    /**
     * The Args variant binds the map's values as SQL arguments instead of inlining them; every
     * entry must match.
     */
    @Override
    public List<T> queryForFieldValues(Map<String, Object> fieldValues) {
        try {
            return super.queryForFieldValuesArgs(fieldValues);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * return first element query by fields map
     */
    public T queryFirstForFieldValues(Map<String, Object> fieldValues) {
        // Fetches every match and takes the first; no ordering is applied, so which row comes
        // first is left to the database.
        T res = null;
        List<T> entities = queryForFieldValues(fieldValues);
        if (CollectionUtils.isNotEmpty(entities)) {
            res = entities.get(0);
        }

        return res;
    }

    /**
     * 批量删除字段查询
     */
    public int deleteAllEqualField(String field, Object fieldValue) {
        // Removes every row whose field equals fieldValue and returns the number deleted.
        DeleteBuilder<T, ID> deleteBuilder = runtimeDao.deleteBuilder();
        try {
            deleteBuilder.where().eq(field, fieldValue);
            return deleteBuilder.delete();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 查询全部字段等于查询
     */
    public List<T> queryAllEqualField(String field, Object fieldValue) {
        // ImmutableMap.of rejects null, so a null fieldValue throws NullPointerException before
        // any query runs.
        return queryForFieldValues(ImmutableMap.of(field, fieldValue));
    }

    /**
     * A null list or lists of different length are never equal; otherwise they match when diffList
     * finds no target that is missing from models or differs from the model with the same id.
     */
    public boolean objectsEqual(List<T> models, List<T> targets) {
        if (models == null || targets == null || models.size() != targets.size()) {
            return false;
        }
        return diffList(models, targets).isEmpty();
    }

    /**
     * Returns the remote items that are new or changed, in remote order; local rows are indexed by
     * id, so a later local duplicate id replaces an earlier one. Example: local {1:a, 2:b}, remote
     * {2:b', 3:c}: 3 has no local row and is added, 2 is added only if b' differs from b field by
     * field, giving [b', c] or [c].
     */
    public List<T> diffList(List<T> localModels, List<T> remoteModels) {
        List<T> result = Lists.newArrayList();
        Map<ID, T> map = Maps.newHashMap();
        for (T i : localModels) {
            map.put(extractId(i), i);
        }
        for (T item : remoteModels) {
            T model = map.get(extractId(item));
            if (model == null) {
                result.add(item);
                continue;
            }
            if (!objectsEqual(model, item)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Writes only the new or changed items in one batch and returns them, so callers can act on
     * what changed.
     */
    public List<T> createOrUpdateDiffList(List<T> localModels, List<T> remoteModels) {
        List<T> diffs = diffList(localModels, remoteModels);
        if (!diffs.isEmpty()) {
            createOrUpdateList(diffs);
        }
        return diffs;
    }

    /**
     * Loads the stored rows with the same ids as remoteModels as the local side, then diffs and
     * saves.
     */
    public List<T> createOrUpdateDiffList(List<T> remoteModels) {
        Set<ID> ids = getEntityIds((List) remoteModels);
        List<T> localModels = queryForIds(ids);
        return createOrUpdateDiffList(localModels, remoteModels);
    }

    public List<T> createOrUpdateDiffList(Set<T> remoteModels) {
        return createOrUpdateDiffList(new ArrayList<T>(remoteModels));
    }

    /**
     * One or two nulls count as unequal; otherwise the superclass compares each field mapped to
     * the database.
     */
    @Override
    public boolean objectsEqual(T data1, T data2) {
        try {
            return data1 != null && data2 != null ? super.objectsEqual(data1, data2) : false;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public ID extractId(T data) {
        try {
            return super.extractId(data);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Wraps keyWord in % for a contains-style LIKE match; % or _ inside keyWord still act as
     * wildcards, and a null keyWord becomes the text %null%.
     */
    public List<T> fuzzyQuery(String field, String keyWord) {
        keyWord = "%" + keyWord + "%";
        try {
            return query(queryBuilder().where().like(field, keyWord).prepare());
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public List<T> fuzzyQueryListField(String field, String keyWord) {
        try {
            return query(queryBuilder().where().like(field, new String[] { "%" + keyWord + "%" }).prepare());
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

}
