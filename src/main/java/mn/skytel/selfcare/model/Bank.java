package mn.skytel.selfcare.model;

import java.io.Serializable;

/**
 * A bank the order can be paid through: code is sent with the payment, name is shown in the
 * bank picker. Serializable so that a list of banks can travel in an Intent.
 */
public class Bank implements Serializable {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Bank{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
