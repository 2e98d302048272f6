/*
 * Sends a GraphQL mutation that connects a messenger session for a brand, email and phone, and
 * turns the server's reply into typed objects. The constructor or the Builder checks the three
 * strings and packs them, with the boolean, into Variables. Variables' marshaller writes them as
 * mutation inputs, and valueMap exposes them by name. For the reply, Data.Mapper reads the
 * messengerConnect object and hands its nested reader to MessengerConnect.Mapper, which reads six
 * fields in the order of $responseFields. Each response class can write itself back out through
 * its marshaller, and caches its string form and hash after first use.
 */
package com.obrenia.erxes.basic;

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
import com.obrenia.erxes.basic.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public final class MessengerConnectMutation implements Mutation<MessengerConnectMutation.Data, MessengerConnectMutation.Data, MessengerConnectMutation.Variables> {
  /**
   * Returned by operationId alongside the full document text, so the operation can be identified
   * by this string.
   */
  public static final String OPERATION_ID = "96bc95fccb2ed20e69dd34855a5aa372fec3ad9983b1b9c750e60ab976a60252";

  /**
   * The selected fields match, in order, the entries of MessengerConnect.$responseFields, so a
   * field added here must also be added there, to its Mapper and to its marshaller.
   */
  public static final String QUERY_DOCUMENT = "mutation MessengerConnect($brandCode: String!, $email: String!, $phone: String!, $isUser: Boolean!) {\n"
      + "  messengerConnect(brandCode: $brandCode, email: $email, phone: $phone, isUser: $isUser) {\n"
      + "    __typename\n"
      + "    integrationId\n"
      + "    uiOptions\n"
      + "    languageCode\n"
      + "    messengerData\n"
      + "    customerId\n"
      + "  }\n"
      + "}";

  /**
   * A single shared instance whose name() matches the operation name written in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "MessengerConnect";
    }
  };

  private final MessengerConnectMutation.Variables variables;

  /**
   * Rejects a null in any of the three strings before Variables is built; isUser is a primitive
   * and cannot be null.
   */
  public MessengerConnectMutation(String brandCode, String email,
      String phone, boolean isUser) {
    Utils.checkNotNull(brandCode, "brandCode == null");
    Utils.checkNotNull(email, "email == null");
    Utils.checkNotNull(phone, "phone == null");
    variables = new MessengerConnectMutation.Variables(brandCode, email, phone, isUser);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public MessengerConnectMutation.Data wrapData(MessengerConnectMutation.Data data) {
    return data;
  }

  @Override
  public MessengerConnectMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<MessengerConnectMutation.Data> responseFieldMapper() {
    return new MessengerConnectMutation.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fields start as null and false. An unset string makes build fail with the named message, while
   * an unset isUser quietly becomes false.
   */
  public static final class Builder {
    private String brandCode;

    private String email;

    private String phone;

    private boolean isUser;

    Builder() {
    }

    public Builder brandCode(String brandCode) {
      this.brandCode = brandCode;
      return this;
    }

    public Builder email(String email) {
      this.email = email;
      return this;
    }

    public Builder phone(String phone) {
      this.phone = phone;
      return this;
    }

    public Builder isUser(boolean isUser) {
      this.isUser = isUser;
      return this;
    }

    /**
     * Repeats the constructor's checks so a missing setter is reported here by name; the
     * constructor then checks the same values again.
     */
    public MessengerConnectMutation build() {
      Utils.checkNotNull(brandCode, "brandCode == null");
      Utils.checkNotNull(email, "email == null");
      Utils.checkNotNull(phone, "phone == null");
      return new MessengerConnectMutation(brandCode, email, phone, isUser);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final String brandCode;

    private final String email;

    private final String phone;

    private final boolean isUser;

    /**
     * Insertion-ordered, so valueMap lists the variables in the order of the mutation's parameter
     * list. It is filled once in the constructor and never changed after.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String brandCode, String email, String phone,
        boolean isUser) {
      this.brandCode = brandCode;
      this.email = email;
      this.phone = phone;
      this.isUser = isUser;
      this.valueMap.put("brandCode", brandCode);
      this.valueMap.put("email", email);
      this.valueMap.put("phone", phone);
      this.valueMap.put("isUser", isUser);
    }

    public String brandCode() {
      return brandCode;
    }

    public String email() {
      return email;
    }

    public String phone() {
      return phone;
    }

    public boolean isUser() {
      return isUser;
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only view over the live map, so callers can neither add nor remove variables.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("brandCode", brandCode);
          writer.writeString("email", email);
          writer.writeString("phone", phone);
          writer.writeBoolean("isUser", isUser);
        }
      };
    }
  }

  public static class MessengerConnect {
    /**
     * The marshaller and the Mapper below address these entries by index [0] to [5], so the order
     * must not change. Only __typename passes false as the optional flag; the other five may be
     * null. uiOptions and messengerData go through CustomType.JSON.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("integrationId", "integrationId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("uiOptions", "uiOptions", null, true, CustomType.JSON, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("languageCode", "languageCode", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("messengerData", "messengerData", null, true, CustomType.JSON, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("customerId", "customerId", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String integrationId;

    final JSONObject uiOptions;

    final String languageCode;

    final JSONObject messengerData;

    final String customerId;

    public MessengerConnect(String __typename, String integrationId,
        JSONObject uiOptions, String languageCode,
        JSONObject messengerData, String customerId) {
      // __typename is the one required field, and a null here throws. That is why equals and
      // hashCode can call its methods without null checks.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.integrationId = integrationId;
      this.uiOptions = uiOptions;
      this.languageCode = languageCode;
      this.messengerData = messengerData;
      this.customerId = customerId;
    }

    public String __typename() {
      return this.__typename;
    }

    public String integrationId() {
      return this.integrationId;
    }

    public JSONObject uiOptions() {
      return this.uiOptions;
    }

    public String languageCode() {
      return this.languageCode;
    }

    public JSONObject messengerData() {
      return this.messengerData;
    }

    public String customerId() {
      return this.customerId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], integrationId);
          // The casts are needed because the array is typed as plain ResponseField; entries 2 and
          // 4 were built with forCustomType.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], uiOptions);
          writer.writeString($responseFields[3], languageCode);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], messengerData);
          writer.writeString($responseFields[5], customerId);
        }
      };
    }

    @Override
    public String toString() {
      // Built lazily on first call. The fields are final, so the cached string never goes stale;
      // two threads racing here both build equal strings.
      if ($toString == null) {
        $toString = "MessengerConnect{"
          + "__typename=" + __typename + ", "
          + "integrationId=" + integrationId + ", "
          + "uiOptions=" + uiOptions + ", "
          + "languageCode=" + languageCode + ", "
          + "messengerData=" + messengerData + ", "
          + "customerId=" + customerId
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof MessengerConnect) {
        MessengerConnect that = (MessengerConnect) o;
        // The null-guarded comparisons make two absent values equal, and an absent value never
        // equals a present one.
        return this.__typename.equals(that.__typename)
         && (this.integrationId == null ? that.integrationId == null : this.integrationId.equals(that.integrationId))
         && (this.uiOptions == null ? that.uiOptions == null : this.uiOptions.equals(that.uiOptions))
         && (this.languageCode == null ? that.languageCode == null : this.languageCode.equals(that.languageCode))
         && (this.messengerData == null ? that.messengerData == null : this.messengerData.equals(that.messengerData))
         && (this.customerId == null ? that.customerId == null : this.customerId.equals(that.customerId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Multiplies by 1000003 and XORs in each field's hash, using 0 for null. For example, with
      // __typename "A" (hash 65) and all else null, the first step gives 1000003 ^ 65 = 999938.
      // Each later step multiplies with int overflow and XORs 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (integrationId == null) ? 0 : integrationId.hashCode();
        h *= 1000003;
        h ^= (uiOptions == null) ? 0 : uiOptions.hashCode();
        h *= 1000003;
        h ^= (languageCode == null) ? 0 : languageCode.hashCode();
        h *= 1000003;
        h ^= (messengerData == null) ? 0 : messengerData.hashCode();
        h *= 1000003;
        h ^= (customerId == null) ? 0 : customerId.hashCode();
        // $hash is written before the flag. Since both are volatile, a thread that sees the flag
        // set also sees the stored hash.
        $hash = h;
        $hashCodeMemoized = true;
      }
      return $hash;
    }

    private transient volatile String $toString;

    private transient volatile int $hash;

    private transient volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<MessengerConnect> {
      @Override
      public MessengerConnect map(ResponseReader reader) {
        // The reads follow the index order of $responseFields. A null __typename from the reader
        // makes the constructor throw.
        final String __typename = reader.readString($responseFields[0]);
        final String integrationId = reader.readString($responseFields[1]);
        // The cast throws ClassCastException if the reader returns anything other than a
        // JSONObject for this JSON custom field.
        final JSONObject uiOptions = (JSONObject) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final String languageCode = reader.readString($responseFields[3]);
        final JSONObject messengerData = (JSONObject) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final String customerId = reader.readString($responseFields[5]);
        return new MessengerConnect(__typename, integrationId, uiOptions, languageCode, messengerData, customerId);
      }
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Holds the one top-level field. Its argument map ties each mutation argument to the variable
     * of the same name, marked with kind "Variable". The trailing true marks the object as
     * optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("messengerConnect", "messengerConnect", new UnmodifiableMapBuilder<String, Object>(4)
        .put("brandCode", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "brandCode")
        .build())
        .put("email", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "email")
        .build())
        .put("phone", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "phone")
        .build())
        .put("isUser", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "isUser")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final MessengerConnect messengerConnect;

    /**
     * messengerConnect may be null when the reply carries no object; equals, hashCode and the
     * marshaller all guard for that.
     */
    public Data(MessengerConnect messengerConnect) {
      this.messengerConnect = messengerConnect;
    }

    public MessengerConnect messengerConnect() {
      return this.messengerConnect;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Passes null instead of a nested marshaller when there is no object, so the field is
          // written as null.
          writer.writeObject($responseFields[0], messengerConnect != null ? messengerConnect.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "messengerConnect=" + messengerConnect
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        // Two Data values are equal when both hold null or both hold equal MessengerConnect
        // objects.
        return (this.messengerConnect == null ? that.messengerConnect == null : this.messengerConnect.equals(that.messengerConnect));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // With messengerConnect null, the hash is 1 * 1000003 ^ 0 = 1000003.
        h ^= (messengerConnect == null) ? 0 : messengerConnect.hashCode();
        $hash = h;
        $hashCodeMemoized = true;
      }
      return $hash;
    }

    private transient volatile String $toString;

    private transient volatile int $hash;

    private transient volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused on every map call.
       */
      final MessengerConnect.Mapper messengerConnectFieldMapper = new MessengerConnect.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Delegates the nested object to messengerConnectFieldMapper, which reads it with the
        // reader handed to the callback.
        final MessengerConnect messengerConnect = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<MessengerConnect>() {
          @Override
          public MessengerConnect read(ResponseReader reader) {
            return messengerConnectFieldMapper.map(reader);
          }
        });
        return new Data(messengerConnect);
      }
    }
  }
}
