/*
 * Names the two kinds of offer; fromString maps "entity" in any letter case to ENTITY, and null or
 * any other text to ITEM.
 */
package Jalrebex.org.vilagershop.shop;

public enum ShopEntryType {
    ITEM, ENTITY;

    public static ShopEntryType fromString(String s) {
        if (s == null) return ITEM;
        switch (s.toLowerCase()) {
            case "entity": return ENTITY;
            case "item":
            default: return ITEM;
        }
    }
}
