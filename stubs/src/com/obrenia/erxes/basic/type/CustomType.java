// Stands in for the erxes messenger SDK's generated CustomType (com.obrenia.erxes.basic.type), which
// no package registry serves: the GraphQL scalars the two mutations read, with the Java type each
// is read as (JSON as org.json JSONObject through the adapter the client registers, Date as String).
package com.obrenia.erxes.basic.type;

import com.apollographql.apollo.api.ScalarType;

import org.json.JSONObject;

public enum CustomType implements ScalarType {
    JSON("JSON", JSONObject.class),
    DATE("Date", String.class);

    private final String typeName;
    private final Class javaType;

    CustomType(String typeName, Class javaType) {
        this.typeName = typeName;
        this.javaType = javaType;
    }

    @Override
    public String typeName() {
        return typeName;
    }

    @Override
    public Class javaType() {
        return javaType;
    }
}
