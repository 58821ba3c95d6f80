/*
 * Loads a class with the requested embedded parts, storing the class and its related data before
 * handing the class on unchanged.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.ext.app.data.local.ManagerFactory;
import com.alvivel.axt.model.Clazz;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class DemoTeacherHelper extends DemoAxtBaseHelper {

    public DemoTeacherHelper(Observer succObserver,
        Observer errorObserver,Object caller) {
        super(succObserver, errorObserver,caller);
    }

    public void getMembers(final String clazzId, final String embedded) {
        sendRequest(getApiService().getClazz("~", clazzId, embedded),
            new Function<Clazz, Clazz>() {
                @Override
                public Clazz apply(@NonNull Clazz clazz) throws Exception {
                    ManagerFactory.getInstance(ClazzManager.class).createOrUpdate(clazz);
                    ClazzManager.getInstance().saveClazzRelationAfterDisConnection(clazz, embedded);
                    return clazz;
                }
            });
    }
}
