// Stands in for the erxes messenger SDK's generated AttachmentInput (com.obrenia.erxes.basic.type),
// which no package registry serves: a file attached to a message, written into the InsertMessage
// variables with the fields the messenger answers for an attachment (url, name, type, size).
package com.obrenia.erxes.basic.type;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;

import java.io.IOException;

public final class AttachmentInput implements InputType {
    private final String url;
    private final String name;
    private final String type;
    private final Double size;

    public AttachmentInput(String url, String name, String type, Double size) {
        this.url = url;
        this.name = name;
        this.type = type;
        this.size = size;
    }

    @Override
    public InputFieldMarshaller marshaller() {
        return new InputFieldMarshaller() {
            @Override
            public void marshal(InputFieldWriter writer) throws IOException {
                writer.writeString("url", url);
                writer.writeString("name", name);
                writer.writeString("type", type);
                writer.writeDouble("size", size);
            }
        };
    }
}
