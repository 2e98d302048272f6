/*
 * Builds and decodes one GraphQL mutation for the Apollo client. Callers assemble required and
 * optional arguments through Builder or the constructor, which wrap them in Variables. The client
 * sends QUERY_DOCUMENT together with the map or marshaller that Variables provides. The reply is
 * decoded by Data.Mapper, which reads the single insertMessage object through
 * InsertMessage.Mapper, which in turn reads each attachment through Attachment.Mapper. Each
 * response class keeps a $responseFields table whose index order is shared by its mapper and its
 * marshaller, and each response object caches its toString and hashCode on first use.
 */
package com.obrenia.erxes.basic;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.obrenia.erxes.basic.type.AttachmentInput;
import com.obrenia.erxes.basic.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Ties the operation text, name, identifier, variables and response mapper together; the client
 * asks this object for each of them through the interface methods below.
 */
public final class InsertMessageMutation implements Mutation<InsertMessageMutation.Data, InsertMessageMutation.Data, InsertMessageMutation.Variables> {
   /**
    * Returned by operationId() as this operation's fixed identifier, next to the document text
    * returned by queryDocument().
    */
   public static final String OPERATION_ID = "11da73dc29022026d45aaa480f8ccf825a967ddbed47c59e6fb7f09ccc09321e";

   /**
    * The two String! variables are the ones the constructor and Builder.build() refuse as null,
    * while the three nullable ones travel as Input wrappers. The selection set must list the same
    * field names that InsertMessage and Attachment read in their $responseFields, or the mappers
    * will find no value for them.
    */
   public static final String QUERY_DOCUMENT = "mutation InsertMessage($integrationId: String!, $customerId: String!, $message: String, $conversationId: String, $attachments: [AttachmentInput]) {\n  insertMessage(integrationId: $integrationId, customerId: $customerId, message: $message, conversationId: $conversationId, attachments: $attachments) {\n    __typename\n    conversationId\n    createdAt\n    internal\n    _id\n    attachments {\n      __typename\n      size\n      url\n      type\n      name\n    }\n  }\n}";

   /**
    * One shared instance, so name() hands back the same object on every call.
    */
   public static final OperationName OPERATION_NAME = new OperationName() {
      public String name() {
         return "InsertMessage";
      }
   };

   private final InsertMessageMutation.Variables variables;

   /**
    * Rejects null for the two required ids and for the three Input wrappers themselves; an
    * optional argument that should be left out is passed as Input.absent(), not as null.
    */
   public InsertMessageMutation(String integrationId, String customerId,
                                Input<String> message, Input<String> conversationId,
                                Input<List<AttachmentInput>> attachments) {
      Utils.checkNotNull(integrationId, "integrationId == null");
      Utils.checkNotNull(customerId, "customerId == null");
      Utils.checkNotNull(message, "message == null");
      Utils.checkNotNull(conversationId, "conversationId == null");
      Utils.checkNotNull(attachments, "attachments == null");
      // Variables is built once here, and every later call to variables() returns this same
      // object.
      variables = new InsertMessageMutation.Variables(integrationId, customerId, message, conversationId,
              attachments);
   }

   public OperationName name() {
      return OPERATION_NAME;
   }

   public String operationId() {
      return OPERATION_ID;
   }

   public String queryDocument() {
      return QUERY_DOCUMENT;
   }

   /**
    * Data and the wrapped type are the same class here, so the decoded data is returned unchanged.
    */
   public InsertMessageMutation.Data wrapData( InsertMessageMutation.Data data) {
      return data;
   }

   public InsertMessageMutation.Variables variables() {
      return variables;
   }

   /**
    * A fresh mapper per call; it holds no per-response state, only its child mapper.
    */
   public ResponseFieldMapper<InsertMessageMutation.Data> responseFieldMapper() {
      return new InsertMessageMutation.Data.Mapper();
   }

   public static Builder builder() {
      return new Builder();
   }

   /**
    * Collects arguments before build(). The three optionals start absent, so any setter that is
    * not called leaves that argument out of the request entirely.
    */
   public static final class Builder {
      private String integrationId;

      private String customerId;

      private Input<String> message = Input.absent();

      private Input<String> conversationId = Input.absent();

      private Input<List<AttachmentInput>> attachments = Input.absent();

      Builder() {
      }

      public Builder integrationId(String integrationId) {
         this.integrationId = integrationId;
         return this;
      }

      public Builder customerId(String customerId) {
         this.customerId = customerId;
         return this;
      }

      /**
       * Input.fromNullable marks the value as defined even when it is null, so message(null) sends
       * an explicit null rather than omitting the argument; conversationId and attachments behave
       * the same way.
       */
      public Builder message(String message) {
         this.message = Input.fromNullable(message);
         return this;
      }

      public Builder conversationId(String conversationId) {
         this.conversationId = Input.fromNullable(conversationId);
         return this;
      }

      public Builder attachments(List<AttachmentInput> attachments) {
         this.attachments = Input.fromNullable(attachments);
         return this;
      }

      /**
       * Takes a ready Input, so a caller can pass Input.absent() to undo an earlier message(...)
       * call; the wrapper itself must not be null.
       */
      public Builder messageInput(Input<String> message) {
         this.message = Utils.checkNotNull(message, "message == null");
         return this;
      }

      public Builder conversationIdInput(Input<String> conversationId) {
         this.conversationId = Utils.checkNotNull(conversationId, "conversationId == null");
         return this;
      }

      public Builder attachmentsInput(Input<List<AttachmentInput>> attachments) {
         this.attachments = Utils.checkNotNull(attachments, "attachments == null");
         return this;
      }

      /**
       * The required ids are checked only here, so setters may be called in any order; a missing
       * id throws at build time, not at the setter.
       */
      public InsertMessageMutation build() {
         Utils.checkNotNull(integrationId, "integrationId == null");
         Utils.checkNotNull(customerId, "customerId == null");
         return new InsertMessageMutation(integrationId, customerId, message, conversationId,
                 attachments);
      }
   }

   /**
    * Holds the argument values in two forms: valueMap for callers that want a plain map, and
    * marshaller() for the writer that serializes the request.
    */
   public static final class Variables extends Operation.Variables {
      private final String integrationId;

      private final String customerId;

      private final Input<String> message;

      private final Input<String> conversationId;

      private final Input<List<AttachmentInput>> attachments;

      /**
       * LinkedHashMap keeps insertion order, so entries come out as integrationId, customerId,
       * then whichever optionals are defined; transient keeps the map out of Java serialization.
       */
      private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

      Variables(String integrationId, String customerId,
                Input<String> message, Input<String> conversationId,
                Input<List<AttachmentInput>> attachments) {
         this.integrationId = integrationId;
         this.customerId = customerId;
         this.message = message;
         this.conversationId = conversationId;
         this.attachments = attachments;
         valueMap.put("integrationId", integrationId);
         valueMap.put("customerId", customerId);
         // Absent optionals get no key at all, while a defined null gets a key with a null value.
         // Example: with only message set to "hi", the map has three entries: integrationId,
         // customerId and message.
         if (message.defined) {
            valueMap.put("message", message.value);
         }
         if (conversationId.defined) {
            valueMap.put("conversationId", conversationId.value);
         }
         if (attachments.defined) {
            valueMap.put("attachments", attachments.value);
         }
      }

      public String integrationId() {
         return integrationId;
      }

      public String customerId() {
         return customerId;
      }

      public Input<String> message() {
         return message;
      }

      public Input<String> conversationId() {
         return conversationId;
      }

      public Input<List<AttachmentInput>> attachments() {
         return attachments;
      }

      /**
       * Read-only view over the internal map, so callers cannot add or drop variables after
       * construction.
       */
      public Map<String, Object> valueMap() {
         return Collections.unmodifiableMap(valueMap);
      }

      /**
       * Writes fields in the same order and with the same defined checks that the constructor uses
       * for valueMap, so both forms describe the same set of variables.
       */
      public InputFieldMarshaller marshaller() {
         return new InputFieldMarshaller() {
            public void marshal( final InputFieldWriter writer) throws IOException {
               writer.writeString("integrationId", integrationId);
               writer.writeString("customerId", customerId);
               if (message.defined) {
                  writer.writeString("message", (String) message.value);
               }
               if (conversationId.defined) {
                  writer.writeString("conversationId", (String) conversationId.value);
               }
               if (attachments.defined) {
                  // A defined but null list is written as a null value. Otherwise each item is
                  // written as a nested object through its own marshaller, and null items are
                  // written as null.
                  writer.writeList("attachments", attachments.value != null ? new InputFieldWriter.ListWriter() {
                     public void write(final InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
                        for (AttachmentInput $item : (List<AttachmentInput>) attachments.value) {
                           listItemWriter.writeObject($item != null ? $item.marshaller() : null);
                        }
                     }
                  } : null);
               }
            }
         };
      }
   }

   /**
    * Root of the response. It holds only the insertMessage object, which may be null because its
    * field is declared optional.
    */
   public static class Data implements Operation.Data {
      /**
       * A single entry describing the insertMessage field. Its argument map binds each of the five
       * field arguments to the variable of the same name, and the true flag marks the field as
       * nullable.
       */
      static final ResponseField[] $responseFields = {
              ResponseField.forObject("insertMessage", "insertMessage", new UnmodifiableMapBuilder<String, Object>(5).put("integrationId", new UnmodifiableMapBuilder<>(2).put("kind", "Variable").put("variableName", "integrationId").build()).put("customerId", new UnmodifiableMapBuilder<>(2).put("kind", "Variable").put("variableName", "customerId").build()).put("message", new UnmodifiableMapBuilder<>(2).put("kind", "Variable").put("variableName", "message").build()).put("conversationId", new UnmodifiableMapBuilder<>(2).put("kind", "Variable").put("variableName", "conversationId").build()).put("attachments", new UnmodifiableMapBuilder<>(2).put("kind", "Variable").put("variableName", "attachments").build()).build(), true, Collections.<ResponseField.Condition>emptyList())
      };

      final InsertMessageMutation.InsertMessage insertMessage;

      /**
       * Cache fields. They are volatile so a value written by one thread is seen by others; if two
       * threads race, each computes the same result from the final field, so the repeated work is
       * harmless.
       */
      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Data( InsertMessageMutation.InsertMessage insertMessage) {
         this.insertMessage = insertMessage;
      }

      public InsertMessageMutation.InsertMessage insertMessage() {
         return this.insertMessage;
      }

      public ResponseFieldMarshaller marshaller() {
         return new ResponseFieldMarshaller() {
            public void marshal( ResponseWriter writer) {
               // A null insertMessage is written as a null object, so no marshaller is requested
               // from it.
               writer.writeObject($responseFields[0], insertMessage != null ? insertMessage.marshaller() : null);
            }
         };
      }

      /**
       * Built on the first call and kept in $toString, so later calls return the same string.
       */
      public String toString() {
         if ($toString == null) {
            $toString = "Data{"
                    + "insertMessage=" + insertMessage
                    + "}";
         }
         return $toString;
      }

      public boolean equals(Object o) {
         if (o == this) {
            return true;
         }
         if (o instanceof InsertMessageMutation.Data) {
            InsertMessageMutation.Data that = (InsertMessageMutation.Data) o;
            return ((this.insertMessage == null) ? (that.insertMessage == null) : this.insertMessage.equals(that.insertMessage));
         }
         return false;
      }

      /**
       * Memoized on the first call. With insertMessage null the result is 1 * 1000003 ^ 0 =
       * 1000003; otherwise that product is XORed with insertMessage.hashCode().
       */
      public int hashCode() {
         if (!$hashCodeMemoized) {
            int h = 1;
            h *= 1000003;
            h ^= (insertMessage == null) ? 0 : insertMessage.hashCode();
            $hashCode = h;
            $hashCodeMemoized = true;
         }
         return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<InsertMessageMutation.Data> {
         /**
          * Created once per Data mapper and reused for every response that mapper decodes.
          */
         final InsertMessageMutation.InsertMessage.Mapper insertMessageFieldMapper = new InsertMessageMutation.InsertMessage.Mapper();

         /**
          * Hands the nested object to InsertMessage.Mapper through an ObjectReader, then wraps the
          * result, which may be null, in a new Data.
          */
         public InsertMessageMutation.Data map(ResponseReader reader) {
            final InsertMessageMutation.InsertMessage insertMessage = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<InsertMessageMutation.InsertMessage>() {
               public InsertMessageMutation.InsertMessage read(ResponseReader reader) {
                  return insertMessageFieldMapper.map(reader);
               }
            });
            return new InsertMessageMutation.Data(insertMessage);
         }
      }
   }

   /**
    * The object returned by the mutation. __typename, conversationId and _id are required;
    * createdAt, internal and attachments may be null.
    */
   public static class InsertMessage {
      /**
       * Index order here is a contract: marshaller() and Mapper.map() both address fields by
       * positions 0 to 5, so any inserted or reordered entry must be mirrored in both. The false
       * flags on __typename, conversationId and _id match the checkNotNull calls in the
       * constructor.
       */
      static final ResponseField[] $responseFields = {
              ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
              ResponseField.forString("conversationId", "conversationId", null, false, Collections.<ResponseField.Condition>emptyList()),
              ResponseField.forCustomType("createdAt", "createdAt", null, true, CustomType.DATE, Collections.<ResponseField.Condition>emptyList()),
              ResponseField.forBoolean("internal", "internal", null, true, Collections.<ResponseField.Condition>emptyList()),
              ResponseField.forString("_id", "_id", null, false, Collections.<ResponseField.Condition>emptyList()),
              ResponseField.forList("attachments", "attachments", null, true, Collections.<ResponseField.Condition>emptyList())
      };

      final String __typename;

      final String conversationId;

      final String createdAt;

      final Boolean internal;

      final String _id;

      final List<InsertMessageMutation.Attachment> attachments;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public InsertMessage(String __typename, String conversationId, String createdAt,
                           Boolean internal, String _id,
                           List<InsertMessageMutation.Attachment> attachments) {
         // A response missing any required field fails here with a NullPointerException that
         // carries the field name, rather than producing a half-filled object.
         this.__typename = Utils.checkNotNull(__typename, "__typename == null");
         this.conversationId = Utils.checkNotNull(conversationId, "conversationId == null");
         this.createdAt = createdAt;
         this.internal = internal;
         this._id = Utils.checkNotNull(_id, "_id == null");
         this.attachments = attachments;
      }

      public String __typename() {
         return this.__typename;
      }

      public String conversationId() {
         return this.conversationId;
      }

      public String createdAt() {
         return this.createdAt;
      }

      public Boolean internal() {
         return this.internal;
      }

      public String _id() {
         return this._id;
      }

      public List<InsertMessageMutation.Attachment> attachments() {
         return this.attachments;
      }

      public ResponseFieldMarshaller marshaller() {
         return new ResponseFieldMarshaller() {
            public void marshal( ResponseWriter writer) {
               writer.writeString($responseFields[0], __typename);
               writer.writeString($responseFields[1], conversationId);
               // createdAt is written through the DATE custom-type entry rather than as a plain
               // string field.
               writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], createdAt);
               writer.writeBoolean($responseFields[3], internal);
               writer.writeString($responseFields[4], _id);
               // Each attachment is written as a nested object through its own marshaller, in list
               // order.
               writer.writeList($responseFields[5], attachments, new ResponseWriter.ListWriter() {
                  public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
                     for (Attachment $item : (List<Attachment>) items) {
                        listItemWriter.writeObject($item.marshaller());
                     }
                  }
               });
            }
         };
      }

      public String toString() {
         if ($toString == null) {
            $toString = "InsertMessage{"
                    + "__typename=" + __typename + ", "
                    + "conversationId=" + conversationId + ", "
                    + "createdAt=" + createdAt + ", "
                    + "internal=" + internal + ", "
                    + "_id=" + _id + ", "
                    + "attachments=" + attachments
                    + "}";
         }
         return $toString;
      }

      /**
       * Required fields are compared with equals directly because the constructor guarantees they
       * are non-null. Nullable fields use a null-safe comparison in which two nulls count as
       * equal.
       */
      public boolean equals(Object o) {
         if (o == this) {
            return true;
         }
         if (o instanceof InsertMessageMutation.InsertMessage) {
            InsertMessageMutation.InsertMessage that = (InsertMessageMutation.InsertMessage) o;
            return this.__typename.equals(that.__typename)
                    && this.conversationId.equals(that.conversationId)
                    && ((this.createdAt == null) ? (that.createdAt == null) : this.createdAt.equals(that.createdAt))
                    && ((this.internal == null) ? (that.internal == null) : this.internal.equals(that.internal))
                    && this._id.equals(that._id)
                    && ((this.attachments == null) ? (that.attachments == null) : this.attachments.equals(that.attachments));
         }
         return false;
      }

      /**
       * Same scheme as Data: start at 1, then for each of the six fields in order, multiply by
       * 1000003 and XOR in that field's hash, using 0 for a null. Order matters, so swapping two
       * fields changes the result.
       */
      public int hashCode() {
         if (!$hashCodeMemoized) {
            int h = 1;
            h *= 1000003;
            h ^= this.__typename.hashCode();
            h *= 1000003;
            h ^= this.conversationId.hashCode();
            h *= 1000003;
            h ^= (createdAt == null) ? 0 : createdAt.hashCode();
            h *= 1000003;
            h ^= (internal == null) ? 0 : internal.hashCode();
            h *= 1000003;
            h ^= this._id.hashCode();
            h *= 1000003;
            h ^= (attachments == null) ? 0 : attachments.hashCode();
            $hashCode = h;
            $hashCodeMemoized = true;
         }
         return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<InsertMessageMutation.InsertMessage> {
         /**
          * Created once per InsertMessage mapper and reused for every attachment it reads.
          */
         final InsertMessageMutation.Attachment.Mapper attachmentFieldMapper = new InsertMessageMutation.Attachment.Mapper();

         public InsertMessageMutation.InsertMessage map(ResponseReader reader) {
            final String __typename = reader.readString($responseFields[0]);
            final String conversationId = reader.readString($responseFields[1]);
            // The value read through the DATE custom type is cast to String, so the adapter used
            // for DATE must yield a String for this field.
            final String createdAt = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
            final Boolean internal = reader.readBoolean($responseFields[3]);
            final String _id = reader.readString($responseFields[4]);
            // Each list element is decoded as a nested object by attachmentFieldMapper.
            final List<InsertMessageMutation.Attachment> attachments = reader.readList($responseFields[5], new ResponseReader.ListReader<InsertMessageMutation.Attachment>() {
               public InsertMessageMutation.Attachment read(ResponseReader.ListItemReader listItemReader) {
                  return listItemReader.readObject(new ResponseReader.ObjectReader<InsertMessageMutation.Attachment>() {
                     public InsertMessageMutation.Attachment read(ResponseReader reader) {
                        return attachmentFieldMapper.map(reader);
                     }
                  });
               }
            });
            // The constructor's null checks run here, after all six fields have been read.
            return new InsertMessageMutation.InsertMessage(__typename, conversationId, createdAt, internal, _id, attachments);
         }
      }
   }

   /**
    * One attachment on the returned message; size is the only field that may be null.
    */
   public static class Attachment {
      /**
       * Positions 0 to 4 are shared by marshaller() and Mapper.map(). size is the only entry
       * marked nullable, which matches the constructor leaving it unchecked.
       */
      static final ResponseField[] $responseFields = {
              ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
              ResponseField.forDouble("size", "size", null, true, Collections.<ResponseField.Condition>emptyList()),
              ResponseField.forString("url", "url", null, false, Collections.<ResponseField.Condition>emptyList()),
              ResponseField.forString("type", "type", null, false, Collections.<ResponseField.Condition>emptyList()),
              ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList())
      };

      final String __typename;

      final Double size;

      final String url;

      final String type;

      final String name;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Attachment(String __typename, Double size, String url,
                        String type, String name) {
         this.__typename = Utils.checkNotNull(__typename, "__typename == null");
         this.size = size;
         this.url = Utils.checkNotNull(url, "url == null");
         this.type = Utils.checkNotNull(type, "type == null");
         this.name = Utils.checkNotNull(name, "name == null");
      }

      public String __typename() {
         return this.__typename;
      }

      public Double size() {
         return this.size;
      }

      public String url() {
         return this.url;
      }

      public String type() {
         return this.type;
      }

      public String name() {
         return this.name;
      }

      /**
       * Writes all five fields in table order; a null size is passed to writeDouble as it is.
       */
      public ResponseFieldMarshaller marshaller() {
         return new ResponseFieldMarshaller() {
            public void marshal( ResponseWriter writer) {
               writer.writeString($responseFields[0], __typename);
               writer.writeDouble($responseFields[1], size);
               writer.writeString($responseFields[2], url);
               writer.writeString($responseFields[3], type);
               writer.writeString($responseFields[4], name);
            }
         };
      }

      /**
       * Built on the first call and kept in $toString, so later calls skip the concatenation.
       */
      public String toString() {
         if ($toString == null) {
            $toString = "Attachment{"
                    + "__typename=" + __typename + ", "
                    + "size=" + size + ", "
                    + "url=" + url + ", "
                    + "type=" + type + ", "
                    + "name=" + name
                    + "}";
         }
         return $toString;
      }

      /**
       * Only size needs a null-safe comparison; the other four fields are non-null by
       * construction.
       */
      public boolean equals(Object o) {
         if (o == this) {
            return true;
         }
         if (o instanceof InsertMessageMutation.Attachment) {
            InsertMessageMutation.Attachment that = (InsertMessageMutation.Attachment) o;
            return this.__typename.equals(that.__typename)
                    && ((this.size == null) ? (that.size == null) : this.size.equals(that.size))
                    && this.url.equals(that.url)
                    && this.type.equals(that.type)
                    && this.name.equals(that.name);
         }
         return false;
      }

      /**
       * Five rounds of multiplying by 1000003 and XORing in a field hash; a null size contributes
       * 0 in its round.
       */
      public int hashCode() {
         if (!$hashCodeMemoized) {
            int h = 1;
            h *= 1000003;
            h ^= this.__typename.hashCode();
            h *= 1000003;
            h ^= (size == null) ? 0 : size.hashCode();
            h *= 1000003;
            h ^= this.url.hashCode();
            h *= 1000003;
            h ^= this.type.hashCode();
            h *= 1000003;
            h ^= this.name.hashCode();
            $hashCode = h;
            $hashCodeMemoized = true;
         }
         return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<InsertMessageMutation.Attachment> {
         /**
          * Reads fields in $responseFields order and passes them to the constructor, which throws
          * if __typename, url, type or name is missing.
          */
         public InsertMessageMutation.Attachment map(ResponseReader reader) {
            final String __typename = reader.readString($responseFields[0]);
            final Double size = reader.readDouble($responseFields[1]);
            final String url = reader.readString($responseFields[2]);
            final String type = reader.readString($responseFields[3]);
            final String name = reader.readString($responseFields[4]);
            return new InsertMessageMutation.Attachment(__typename, size, url, type, name);
         }
      }
   }
}
