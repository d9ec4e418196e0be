/*
 * Accessors for one product attribute: a long id, int type and data-type ids, and a group, name,
 * explanation and unit. The value is always a String, so numeric use has to parse it. The ids and
 * sortOrder are primitives that cannot be null.
 */
package io.realm;

public interface org_fenlador_ratings_models_realm_ratings_ProductAttributeRealmProxyInterface {

    public String realmGet$attributeGroup();
    public long realmGet$attributeId();
    public int realmGet$attributeTypeId();
    public String realmGet$explanation();
    public String realmGet$name();
    public int realmGet$sortOrder();
    public String realmGet$unitName();
    public String realmGet$value();
    public int realmGet$attributeDataTypeId();
    /**
     * attributeDataTypeId is declared last among the getters but first among the setters, so pairs
     * are matched by name, not by position.
     */
    public void realmSet$attributeDataTypeId(int value);
    public void realmSet$attributeGroup(String value);
    public void realmSet$attributeId(long value);
    public void realmSet$attributeTypeId(int value);
    public void realmSet$explanation(String value);
    public void realmSet$name(String value);
    public void realmSet$sortOrder(int value);
    public void realmSet$unitName(String value);
    public void realmSet$value(String value);
}
