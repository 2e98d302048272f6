package mn.skytel.selfcare.model;

import java.io.Serializable;

/**
 * A shop category. parentId is null for a top-level category; the shop keeps only the
 * categories that have a parent. Serializable so that a list can travel in an Intent.
 */
public class ProductCategory implements Serializable {
    private long id;
    private String name;
    private Long parentId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    @Override
    public String toString() {
        return "ProductCategory{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", parentId=" + parentId +
                '}';
    }
}
