package app.storage;

/**
 * The local store CnListController keeps a reference to (its public field localStore).
 * No file calls a member on it, so it has none.
 */
public class LocalStore {
}
