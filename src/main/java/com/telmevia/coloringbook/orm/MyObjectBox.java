/*
 * Describes the ObjectBox schema in code and hands it to a store builder. getModel declares each
 * entity and property with a numeric id and a long uid, and it marks ids, non-null primitives and
 * no-argument construction. builder then pairs that model with the two entity infos.
 * OrmHelper.init calls builder and adds the Android context.
 */
package com.telmevia.coloringbook.orm;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.EntityFlags;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

/**
 * The ObjectBox model of MyArt (entity 9) and UserProperty (entity 10), with the ids the entity
 * infos hold.
 */
public class MyObjectBox {

    /**
     * The model bytes and the registered entity infos must describe the same entities. Both MyArt
     * and UserProperty appear in each.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(MyArtEntityInfo.instance);
        builder.entity(UserPropertyEntityInfo.instance);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder model = new ModelBuilder();
        // These are the highest entity id and uid declared below, the same pair as UserProperty's.
        // A new entity would need a higher id here as well.
        model.lastEntityId(10, 7339920123340291010L);
        // No indexes or relations are declared, so both are set to zero.
        model.lastIndexId(0, 0L);
        model.lastRelationId(0, 0L);

        ModelBuilder.EntityBuilder e = model.entity("MyArt");
        // lastPropertyId repeats the id and uid of date, the highest property of MyArt.
        e.id(9, 7339920123340290009L).lastPropertyId(10, 7339920123340290910L);
        // ObjectBox creates MyArt through its no-argument constructor and then fills the fields.
        e.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        // The ID flag makes this long the object key. The String properties below have no NOT_NULL
        // flag, so they may be stored as null.
        e.property("id", PropertyType.Long).id(1, 7339920123340290901L).flags(PropertyFlags.ID);
        e.property("percent", PropertyType.Int).id(2, 7339920123340290902L).flags(PropertyFlags.NOT_NULL);
        e.property("pic_version", PropertyType.String).id(3, 7339920123340290903L);
        e.property("status", PropertyType.String).id(4, 7339920123340290904L);
        e.property("itemId", PropertyType.String).id(5, 7339920123340290905L);
        e.property("filledIds", PropertyType.String).id(6, 7339920123340290906L);
        e.property("pickColor", PropertyType.String).id(7, 7339920123340290907L);
        e.property("allSortColor", PropertyType.String).id(8, 7339920123340290908L);
        e.property("savePath", PropertyType.String).id(9, 7339920123340290909L);
        e.property("date", PropertyType.Long).id(10, 7339920123340290910L).flags(PropertyFlags.NOT_NULL);
        e.entityDone();

        e = model.entity("UserProperty");
        // lastPropertyId repeats vip's id and uid, the highest of the six properties.
        e.id(10, 7339920123340291010L).lastPropertyId(6, 7339920123340291006L);
        e.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        e.property("id", PropertyType.Long).id(1, 7339920123340291001L).flags(PropertyFlags.ID);
        // The int balances are NOT_NULL because they map to primitive fields.
        e.property("hint", PropertyType.Int).id(2, 7339920123340291002L).flags(PropertyFlags.NOT_NULL);
        e.property("bucket", PropertyType.Int).id(3, 7339920123340291003L).flags(PropertyFlags.NOT_NULL);
        e.property("diamond", PropertyType.Int).id(4, 7339920123340291004L).flags(PropertyFlags.NOT_NULL);
        e.property("gold", PropertyType.Int).id(5, 7339920123340291005L).flags(PropertyFlags.NOT_NULL);
        e.property("vip", PropertyType.Int).id(6, 7339920123340291006L).flags(PropertyFlags.NOT_NULL);
        e.entityDone();
        return model.build();
    }
}
