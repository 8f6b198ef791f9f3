/*
 * Stand-in for the host measurement platform's drag and drop: not the real host, it hands a
 * view what a user's drag from the host's device or value tree would.
 */
package de.telranix.pasw.host;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.openide.util.datatransfer.ExTransferable;

public final class HostDrag {

    private HostDrag() {
    }

    /** What the host's trees put on the clipboard for a dragged item. */
    public static Transferable transferable(DataFlavor flavor, Object data) {
        return new ExTransferable.Single(flavor) {
            @Override
            protected Object getData() {
                return data;
            }
        };
    }

    /**
     * Drops the transferable on the view's drop area, the panel of the view that has a drop
     * target, on the event thread, and waits for the drop to be handled.
     */
    public static void drop(Container view, Transferable t) throws InterruptedException, InvocationTargetException {
        DropTarget target = dropArea(view);
        if (target == null) {
            throw new IllegalArgumentException("the view has no drop area");
        }
        SwingUtilities.invokeAndWait(() -> target.drop(new DropTargetDropEvent(target.getDropTargetContext(),
                new Point(), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
            @Override
            public Transferable getTransferable() {
                return t;
            }

            @Override
            public DataFlavor[] getCurrentDataFlavors() {
                return t.getTransferDataFlavors();
            }
        }));
    }

    private static DropTarget dropArea(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof JPanel && child.getDropTarget() != null) {
                return child.getDropTarget();
            }
            if (child instanceof Container) {
                DropTarget t = dropArea((Container) child);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
