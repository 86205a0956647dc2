/*
 * Orders CategoryItem objects by name, ignoring case by lowercasing both names first.
 */
package app.player;

import com.selvara.player2030.data.models.CategoryItem;

import java.util.Comparator;

public final class CategoryNameComparator implements Comparator<Object> {

    public final boolean ascending;

    public CategoryNameComparator(boolean ascending) {
        this.ascending = ascending;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        CategoryItem c1 = (CategoryItem) o1;
        CategoryItem c2 = (CategoryItem) o2;

        // A null name counts as "", so it sorts before any non-empty name when ascending. With
        // ascending false the operands swap, so "b" precedes "a".
        String n1 = c1.getName() != null ? c1.getName().toLowerCase() : "";
        String n2 = c2.getName() != null ? c2.getName().toLowerCase() : "";

        return ascending ? n1.compareTo(n2) : n2.compareTo(n1);
    }
}
