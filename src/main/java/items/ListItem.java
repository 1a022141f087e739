package items;

/**
 * An entry of CnListController's item lists (its public fields itemList and listItems).
 * No file calls a member on it, so it has none.
 */
public class ListItem {
}
