/*
 * Finds by reflection the name of the field marked as the id column in an ORMLite DAO's data
 * class.
 */
package com.alvivel.axt.model.util;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

public class AnotationUtil {
	public static <T, ID> String getDaoDataClassIdName(Dao<T, ID> dao) {
		Class<T> classType = dao.getDataClass();
		Field[] fields = classType.getDeclaredFields();
		for (Field field : fields) {
			Annotation[] annotations = field.getDeclaredAnnotations();
			for (Annotation annotation : annotations) {
				if (annotation.annotationType() == DatabaseField.class) {
					// Only fields declared directly on the class are searched; the first with
					// id=true wins, else null.
					if (((DatabaseField) annotation).id()) {
						return field.getName();
					}
				}
			}
		}
		return null;
	}
}
