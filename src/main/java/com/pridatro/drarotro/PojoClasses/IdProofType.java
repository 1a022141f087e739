package com.pridatro.drarotro.PojoClasses;

/**
 * An id proof type the receiver can show (RelationListAdapter lists them by name). The entries of
 * the settings' id proof list are ChecklistItems.
 */
public interface IdProofType {

    String getName();
}
