/*
 * Holds one key and its display item for a combo box: getId gives the key and toString the item,
 * which is what the box shows.
 */
package telbelix.helpers;

import java.util.Map;

public class Pair<K, V> {

    private K id;
    private V item;


    public Pair(Map.Entry<K, V> entry) {
        this.id = entry.getKey();
        this.item = entry.getValue();
    }


    public K getId() {
        return id;
    }


    @Override
    public String toString() {
        return String.valueOf(item);
    }
}
