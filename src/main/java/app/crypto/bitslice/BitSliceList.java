/*
 * Keeps a list together with removal bits, so entries can be marked while a pass runs and deleted
 * once it ends. Bit i of mask0 marks entry i for indices 0 to 63, and masks[k] marks the 64
 * entries that start at 64*(k+1). apply hands every unmarked entry, in index order, to the
 * Visitor. When the outermost apply ends, it deletes the marked entries from the highest word down
 * and clears their bits. compact and clone instead copy the unmarked entries into a new instance
 * that has no marks.
 */
package app.crypto.bitslice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bit-Sliced List.
 * <p>
 * Keeps bit masks that mark entries as removed; marked entries are skipped while visiting
 * and removed from the list in a single pass once no visit is in progress.
 */
public class BitSliceList<C, T, A> implements Cloneable {
    private List<C> items;

    /* Bit-levels */
    private long mask0;
    /**
     * Word k covers entries 64*(k+1) to 64*(k+1)+63. The array stays null until an index of 64 or
     * more is marked.
     */
    private long[] masks;
    /**
     * Counts nested apply calls. Removal waits until this drops back to zero, so a visitor that
     * calls apply again does not shift indices under the outer pass.
     */
    private int depth;

    public BitSliceList(final List<C> items, final Visitor<C, T, A> visitor) {
        this.items = items;
        this.visitor = visitor;
    }

    private void removeMarked(final int base, final long mask) {
        // Walks from the top bit and the highest index down, so each remove(i) only shifts entries
        // that were already handled. Every set bit must name an existing entry, because remove(i)
        // is called for it.
        long bit = 1L << (Long.SIZE - 1);
        for (int i = base + Long.SIZE - 1; i >= base; i--) {
            if ((mask & bit) != 0) {
                items.remove(i);
            }
            bit >>>= 1;
        }
    }

    private void visitRange(final T context, final int arg, final A arg2, int start, final int end, final long mask) {
        long bit = 1;
        // Bit (i - start) of mask marks entry i.
        for (int i = start; i < end; i++) {
            if ((mask & bit) == 0) {
                this.visitor.visit(this.items.get(i), context, arg, arg2);
            }
            bit <<= 1;
        }
    }

    private void visitFirstWord(final T context, final int arg, final A arg2) {
        visitRange(context, arg, arg2, 0, Math.min(Long.SIZE, this.items.size()), mask0);
    }

    private void visitLevel(final T context, final int arg, final A arg2, final int bitLevel) {
        if (bitLevel < 0) {
            visitFirstWord(context, arg, arg2);
            return;
        }
        final long mask = masks[bitLevel];
        final int word = bitLevel + 1;
        final int base = Long.SIZE * word;
        final int size = Math.min(this.items.size(), base + Long.SIZE);
        // Recursing before visiting this word keeps index order: word 0 comes first, then each
        // higher word. Each level's mask is read on the way down, before word 0 is visited.
        visitLevel(context, arg, arg2, bitLevel - 1);
        visitRange(context, arg, arg2, base, size, mask);
    }

    private void visitAll(final T context, final int arg, final A arg2) {
        final int size = this.items.size();
        visitLevel(context, arg, arg2, (this.masks == null) ? -1 : (this.masks.length - 1));
        // Entries past the last mask word carry no marks, so they are visited with mask 0. With
        // masks of length 2 the levels cover 64 to 191 and this tail starts at 64*(1+2)=192; with
        // masks null it starts at 64.
        visitRange(context, arg, arg2, Long.SIZE * (((this.masks == null) ? -1 : (this.masks.length - 1)) + 2), size, 0);
    }

    /**
     * Receives each unmarked entry together with the context and arguments given to apply.
     */
    private Visitor<C, T, A> visitor;

    /* Visitor */
    public abstract static class Visitor<C, T, A> {
        public abstract void visit(C item, T context, int arg, A arg2);
    }

    private boolean isMarked(final int i) {
        if (i < Long.SIZE) {
            final long bit = 1L << i;
            return (mask0 & bit) != 0L;
        }
        if (masks == null) {
            return false;
        }
        // Example: i=130 gives level 130/64-1=1 and bit 130%64=2.
        final int level = i / Long.SIZE - 1;
        if (level >= masks.length) {
            return false;
        }
        return (masks[level] & (1L << (i % Long.SIZE))) != 0L;
    }


    /**
     * Marks entry i as removed; the masks array grows to cover i.
     */
    public synchronized void mark(final int i) {
        if (i < Long.SIZE) {
            mask0 |= 1L << i;
            return;
        }
        final int level = i / Long.SIZE - 1;
        if (masks == null) {
            masks = new long[level + 1];
        } else if (level >= masks.length) {
            // copyOf keeps the existing words and pads the new ones with zero, so earlier marks
            // survive the growth.
            masks = Arrays.copyOf(masks, level + 1);
        }
        masks[level] |= 1L << (i % Long.SIZE);
    }

    public synchronized void apply(final T context, final int arg, final A arg2) {
        depth++;
        this.visitAll(context, arg, arg2);
        if (--depth == 0) {
            if (this.masks != null) {
                // Higher words go first, so removals there never move lower indices whose bits are
                // still pending; mask0 is handled last.
                for (int i = this.masks.length - 1; i >= 0; i--) {
                    final long mask = masks[i];
                    if (mask != 0L) {
                        removeMarked((i + 1) * Long.SIZE, mask);
                        masks[i] = 0L;
                    }
                }
            }
            if (this.mask0 != 0L) {
                removeMarked(0, this.mask0);
                this.mask0 = 0L;
            }
        }
    }

    public synchronized BitSliceList<C, T, A> compact() {
        try {
            final BitSliceList<C, T, A> newInstance = (BitSliceList<C, T, A>) super.clone();
            newInstance.mask0 = 0L;
            newInstance.masks = null;
            newInstance.depth = 0;
            newInstance.items = new ArrayList<C>();
            final int size = this.items.size();
            for (int i = 0; i < size; i++) {
                if (isMarked(i)) {
                    continue;
                }
                newInstance.items.add(this.items.get(i));
            }
            return newInstance;
        } catch (CloneNotSupportedException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // A clone never carries marks: it is the compacted copy, which shares the visitor but has
        // its own list.
        return compact();
    }
}
