package com.alvivel.android.lib.model.persister;

import com.google.gson.Gson;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.StringType;

/**
 * ORMLite persister that stores a field of any type as its JSON text and reads it back into the
 * field's declared (generic) type.
 */
public class AnyJsonType extends StringType {
    private static final AnyJsonType singleton = new AnyJsonType();
    private static final Gson gson = new Gson();

    public static AnyJsonType getSingleton() {
        return singleton;
    }

    private AnyJsonType() {
        super(SqlType.STRING, new Class<?>[0]);
    }

    @Override
    public Object javaToSqlArg(FieldType fieldType, Object javaObject) {
        return javaObject == null ? null : gson.toJson(javaObject);
    }

    @Override
    public Object sqlArgToJava(FieldType fieldType, Object sqlArg, int columnPos) {
        return sqlArg == null ? null : gson.fromJson((String) sqlArg, fieldType.getField().getGenericType());
    }

    @Override
    public boolean isValidForField(java.lang.reflect.Field field) {
        return true;
    }
}
