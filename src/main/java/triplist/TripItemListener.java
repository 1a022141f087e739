package triplist;

/**
 * A tap on an entry of the team lead's pending bill list (TripListAdapter): the bill, its position,
 * whether the tap changes the entry (true) or removes it (false), and the entry's status.
 */
public interface TripItemListener {
    void onItemClick(String billNo, int position, boolean isChange, int status);
}
