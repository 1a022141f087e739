package app.deliver;

import java.util.HashMap;
import java.util.Map;

/**
 * Serial numbers of a paged item list: the number shown beside the first item of each page, so
 * that numbering runs on across pages (page 1 starts at 1, the next page after the last item of the
 * one before). The item screens pass the page the server returned and its item count.
 */
public class SerialNumberGenerator {

    private final Map<Integer, Integer> firstSerialOfPage = new HashMap<>();
    private final Map<Integer, Integer> sizeOfPage = new HashMap<>();
    private int serialOffset = 1;

    /**
     * Records the page now shown. The sort order ("down" after scrolling on, "up" after scrolling
     * back) only tells from which side the page was reached; the page number places it.
     */
    public void update(String sortOrder, int page, int size) {
        int first;
        if (page <= 1) {
            first = 1;
        } else if (firstSerialOfPage.containsKey(page)) {
            first = firstSerialOfPage.get(page);
        } else if (firstSerialOfPage.containsKey(page - 1)) {
            first = firstSerialOfPage.get(page - 1) + sizeOfPage.get(page - 1);
        } else if (firstSerialOfPage.containsKey(page + 1)) {
            first = Math.max(1, firstSerialOfPage.get(page + 1) - size);
        } else {
            // A page reached without its neighbours: pages before it are taken to be as long as it.
            first = (page - 1) * size + 1;
        }
        firstSerialOfPage.put(page, first);
        sizeOfPage.put(page, size);
        serialOffset = first;
    }

    /** PickItemDetailsFragment's name for {@link #update}; it passes its filter where the others pass the sort order. */
    public void initialise(String filter, int page, int size) {
        update(filter, page, size);
    }

    /** The serial number of the first item of the page last passed to {@link #update}. */
    public int getSerialOffset() {
        return serialOffset;
    }

    public int getSerialNumber() {
        return serialOffset;
    }

    public int nextNumber() {
        return serialOffset;
    }
}
