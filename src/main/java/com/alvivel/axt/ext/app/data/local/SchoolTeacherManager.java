/*
 * Manages the link rows between teachers and schools, each carrying a per-teacher sort order. New
 * links take either a given order or the lowest free one, and bulk creation numbers schools 1 to n
 * in list order. Lookups turn a teacher's links into school ids and then into School rows through
 * SchoolManager, and the combined method inserts links before it saves the schools.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.axt.model.School;
import com.alvivel.axt.model.SchoolTeacher;
import com.alvivel.axt.model.util.ModelUtil;
import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;

public class SchoolTeacherManager extends BaseManager<SchoolTeacher, String> {

  public static final Logger LOGGER = LoggerFactory.getLogger(ClazzStudentManager.class);

  protected SchoolTeacherManager(Class<SchoolTeacher> dataClass) throws SQLException {
    super(dataClass);
  }

  public static SchoolTeacherManager getInstance() {
    return (SchoolTeacherManager) BaseManager.getInstance();
  }

  /**
   * The sort order is the lowest free one for this teacher, found before the insert.
   */
  public SchoolTeacher create(String schoolId, String teacherId) {
    return create(schoolId, teacherId, getCandidateSortOrder(teacherId));
  }

  /**
   * Persists a link with the given sort order and returns a SchoolTeacher holding the same values.
   */
  public SchoolTeacher create(String schoolId, String teacherId, int sortOrder) {
    SchoolTeacher schoolTeacher = new SchoolTeacher(schoolId, teacherId, sortOrder);
    create(new SchoolTeacher(schoolId, teacherId, sortOrder));
    return schoolTeacher;
  }

  /**
   * Returns the smallest positive order not yet used by this teacher: orders [1, 3] give 2, [1, 2]
   * give 3, and no links give 1. Checking 1 to n is enough, because if all n are taken then n + 1
   * is free; duplicates such as [1, 1] give 2.
   */
  public int getCandidateSortOrder(String teacherId) {
    List<SchoolTeacher> schoolTeacher = queryAllEqualField("teacher_id", teacherId);

    // find the first unused sort order
    List<Integer> sortOrders = ModelUtil.listTransform(schoolTeacher, new Function<SchoolTeacher, Integer>() {
      @Override public Integer apply(SchoolTeacher input) {
        return input.getSortOrder();
      }
    });

    for (int i = 1; i <= sortOrders.size(); i++) {
      if (!sortOrders.contains(i)) {
        return i;
      }
    }

    return sortOrders.size() + 1;
  }

  /**
   * 根据老师 id 获取老师所在机构 id 列表
   * @param teacherId 老师 id
   * @return 机构 id 列表
   */
  public List<String> getSchoolIdsByTeacherId(String teacherId) {
    // Ids keep the query's row order, and a school linked twice appears twice.
    List<SchoolTeacher> schoolTeachers = queryAllEqualField("teacher_id", teacherId);
    List<String> schoolIds = new ArrayList<String>();
    for (SchoolTeacher schoolTeacher : schoolTeachers) {
      schoolIds.add(schoolTeacher.getSchoolId());
    }
    return schoolIds;
  }
  
  /**
   * 根据老师 id 获取老师所在机构列表
   * @param teacherId 老师 id
   * @return 机构列表
   */
  public List<School> getSchoolsByTeacherId(String teacherId){
    // Schools linked to the teacher but not stored locally are left out of the result.
    List<String> schlIds = getSchoolIdsByTeacherId(teacherId);
    return SchoolManager.getInstance().getBySchoolIds(schlIds);
  }

  /**
   * Argument order is schoolId then teacherId; returns the number of rows deleted, 0 when no link
   * matched.
   */
  public int deleteByTeacherIdBySchoolId(String schoolId, String teacherId) {
    try {
      DeleteBuilder<SchoolTeacher, String> deleteBuilder = runtimeDao.deleteBuilder();
      deleteBuilder.where().eq("school_id", schoolId).and().eq("teacher_id", teacherId);
      return deleteBuilder.delete();
    } catch (SQLException e) {
      throw new RuntimeException(e);
    }
  }
  
  /**
   * Existing links are neither deleted nor consulted, so new rows can share sort orders with old
   * ones. Three schools get orders 1, 2 and 3 in list order.
   */
  public List<SchoolTeacher> createForSchoolTeachersNoDel(String teacherId, List<School> schools) {

    List<SchoolTeacher> result = Lists.newArrayList();
    // create join info
    int tmpSortOrder = 1;
    for (School school : schools) {
        SchoolTeacher ct = new SchoolTeacher(school.getId(), teacherId, tmpSortOrder ); 
        result.add(ct);
        create(ct);
        
        tmpSortOrder++;
      }
    
    return result;
  }
  
  /**
   * 更新 school_teacher 表及 scholl 表
   * @param teacherId 老师 id
   * @param schools school列表
   */
  public void createSchoolTeachersAndSchoolsByTeacherIdAndSchools(String teacherId, List<School> schools){
    // Links are inserted first, and the School rows are then created or updated from the same
    // list.
    createForSchoolTeachersNoDel(teacherId, schools);
    SchoolManager.getInstance().createOrUpdateList(schools);
  }
}
