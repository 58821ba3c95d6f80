package com.alvivel.android.lib.model.persister;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.SerializableType;

import java.lang.reflect.Field;
import java.util.Collection;

/**
 * ORMLite persister that stores a Collection field (for example an ArrayList of Serializable
 * items) as serialized bytes; the plain SerializableType refuses fields declared as an interface
 * such as List.
 */
public class SerializableCollectionsType extends SerializableType {
    private static final SerializableCollectionsType singleton = new SerializableCollectionsType();

    public static SerializableCollectionsType getSingleton() {
        return singleton;
    }

    private SerializableCollectionsType() {
        super(SqlType.SERIALIZABLE, new Class<?>[0]);
    }

    @Override
    public boolean isValidForField(Field field) {
        return Collection.class.isAssignableFrom(field.getType());
    }
}
