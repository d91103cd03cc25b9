// Stand-in for DBFlow's TypeConverter (library not served): turns a model value into the value stored in a column and back.
package com.raizlabs.android.dbflow.converter;

public abstract class TypeConverter<DataClass, ModelClass> {

    public abstract DataClass getDBValue(ModelClass model);

    /**
     * Not abstract: a converter that only writes values (ItineraryTypeConverter) overrides getDBValue alone.
     */
    public ModelClass getModelValue(DataClass data) {
        throw new UnsupportedOperationException(getClass().getName() + " does not read values back");
    }
}
