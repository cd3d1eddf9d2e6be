/*
 * Checks BitSliceList, which marks entries by index, skips marked ones while apply visits the rest
 * and removes them afterwards. compact instead yields an unmarked copy.
 */
package app.crypto.bitslice;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class BitSliceListTest {

    /**
     * Builds 0 to count-1 and then drops the listed values by value, so numbers(5, 3) is [0, 1, 2,
     * 4].
     */
    private static List<Integer> numbers(int count, Integer... skipped) {
        List<Integer> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            items.add(i);
        }
        items.removeAll(Arrays.asList(skipped));
        return items;
    }

    /** Adds each visited entry to the context list. */
    private static class Collector extends BitSliceList.Visitor<Integer, List<Integer>, Object> {
        @Override
        public void visit(Integer item, List<Integer> ctx, int arg, Object arg2) {
            ctx.add(item);
        }
    }

    @Test
    public void applySkipsMarkedEntriesAndRemovesThemOnlyAfterTheOutermostApply() {
        // 200 entries: marks in mask0, masks[0] and masks[1]; entries from 192 on have no word.
        final List<Integer> items = numbers(200);
        final List<Integer> outer = new ArrayList<>();
        final List<Integer> nested = new ArrayList<>();
        final List<Integer> sizeAfterNestedApply = new ArrayList<>();
        final List<BitSliceList<Integer, List<Integer>, Object>> holder = new ArrayList<>();
        BitSliceList<Integer, List<Integer>, Object> list = new BitSliceList<>(items, new Collector() {
            @Override
            public void visit(Integer item, List<Integer> ctx, int arg, Object arg2) {
                super.visit(item, ctx, arg, arg2);
                // Re-enters apply from inside the outer visit of entry 0, so one apply runs nested
                // in another.
                if (ctx == outer && item == 0) {
                    holder.get(0).apply(nested, 0, null);
                    sizeAfterNestedApply.add(items.size());
                }
            }
        });
        holder.add(list);
        // Marks 63 and 64 fall on either side of the first word boundary, and 191 is the last
        // index below 192.
        list.mark(3);
        list.mark(63);
        list.mark(64);
        list.mark(130);
        list.mark(191);

        list.apply(outer, 0, null);

        List<Integer> expected = numbers(200, 3, 63, 64, 130, 191);
        assertEquals(expected, nested);
        // Still 200 when the nested apply ends, so removal waits for the outermost apply to
        // finish.
        assertEquals(Arrays.asList(200), sizeAfterNestedApply);
        assertEquals(expected, outer);
        // The wrapped list itself loses the marked entries.
        assertEquals(expected, items);
        // The marks are cleared once applied, so the next visit sees every remaining entry.
        outer.clear();
        list.apply(outer, 0, null);
        assertEquals(expected, outer);
    }

    @Test
    public void compactCopiesTheUnmarkedEntriesAndLeavesTheOriginalAlone() {
        List<Integer> items = numbers(120);
        BitSliceList<Integer, List<Integer>, Object> list = new BitSliceList<>(items, new Collector());
        list.mark(5);
        list.mark(100);

        // compact puts the unmarked entries in a new list; items keeps all 120 entries, and the
        // marks stay on list.
        BitSliceList<Integer, List<Integer>, Object> copy = list.compact();

        assertEquals(numbers(120), items);
        List<Integer> visited = new ArrayList<>();
        copy.apply(visited, 0, null);
        // The copy starts with no marks: its index 5, entry 6, is visited.
        assertEquals(numbers(120, 5, 100), visited);
        list.apply(new ArrayList<Integer>(), 0, null);
        // The original's marks survived compact, so applying it now removes 5 and 100 from items.
        assertEquals(numbers(120, 5, 100), items);
    }
}
