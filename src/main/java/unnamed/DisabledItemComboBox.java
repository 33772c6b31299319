package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

/**
 * Класс реализации серого эелемента для списка only
 *
 * This class used to make some items in JComboBox
 * visible but disabled.
 */
public final class DisabledItemComboBox extends JComboBox {
    
    /**
     * Selection remembered when disableItems or disableExcept cleared a selected item; enableAll
     * puts it back, and choosing any enabled item discards it.
     */
    private Object savedSelection;     
      
    /**
     * This class contains combobox element and information about this element
     * 
     */
    final class ComboItem { 

		/**
		 * The combo shows the wrapped value's text, because the default renderer displays
		 * toString().
		 */
		@Override
		public final String toString() {
			return value.toString();
		}

		private Object value;
		private boolean enabled;

		/**
		 * A new item always starts enabled; it is greyed out later through setEnabled.
		 */
		private ComboItem(Object obj, boolean isEnable) {
			this.value = obj;
			this.enabled = true;
		}
		
		ComboItem(Object obj) {
			this(obj, true);
		}

		public final boolean isEnabled() {
			return enabled;
		}

		public final void setEnabled(boolean isEnable) {
			enabled = isEnable;
		}
	}

	/**
	 *Class rendering combobox item
	 *
	 */
     
    final class ItemCellRenderer implements ListCellRenderer {
        
        private DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();
        
        public ItemCellRenderer() {            
        }
             
        @Override
        public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            // The default renderer supplies the text and the selection colours; disabled items
            // then get their colours overridden.
            JLabel renderer = (JLabel) defaultRenderer.
                    getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            // Every non-null entry must be a ComboItem or this cast fails; null arrives when
            // nothing is selected.
            if (value != null && !((ComboItem) value).isEnabled()) {                
                // The list background replaces the selection highlight, so a disabled item never
                // looks selectable.
                renderer.setBackground(list.getBackground());
                renderer.setForeground(UIManager.getColor("Label.disabledForeground"));
            }
            return renderer;
        }
    }

	/**
	 *Class handles user's action on element in combobox
	 *
	 */

    final class SelectionGuard implements ActionListener {
        
        private JComboBox combo;
        private Object lastValid;        
        private DisabledItemComboBox owner;

        SelectionGuard(JComboBox combobox) {         
            // Kept so the guard can clear the enclosing combo's savedSelection.
            this.owner = DisabledItemComboBox.this;
            this.combo = combobox;
            // Starts with no selection, so lastValid begins as null.
            combobox.setSelectedIndex(-1);
            this.lastValid = combobox.getSelectedItem();
        }
        
		@Override
		public final void actionPerformed(ActionEvent e) {
			Object tempItem;           
            // A cleared selection (index -1) is recorded, so a later pick of a disabled item
            // reverts to nothing selected.
            if ((tempItem = this.combo.getSelectedItem()) == null) {
                this.lastValid = null;
                return;
            }
            final ComboItem cbItem = (ComboItem) tempItem;
            if (!cbItem.isEnabled()) {
                // This fires another action event, but that event sees the previous enabled item
                // or null, so the revert does not loop.
                this.combo.setSelectedItem(lastValid);
            } else {
                lastValid = tempItem;
                // The user chose an enabled item, so no earlier selection is left to restore.
                owner.savedSelection = null;
            }
		}        
    }
    
    /**
     * Constructor class
     */
    public DisabledItemComboBox() {
        super();        
        this.setRenderer(new ItemCellRenderer());
        this.addActionListener(new SelectionGuard(this));
    }

    /**
     * Rewrites the combobox with the first four of the given items
     * @param items
     */
    public final void setItems(String[] items) {
        removeAllItems();
        
        // Exactly four entries are read: items needs at least four, and any further entries are
        // ignored.
        for (int i = 0; i < 4; i++) {
            ComboItem cItem = new ComboItem(items[i]);
            addItem(cItem);
        }
    }

    /**
     * Enables all items and restores the selection saved when an item was disabled
     */
    public final void enableAll(boolean val) {
        for (int i = 0; i < this.getItemCount(); i++) {
            ComboItem tc = (ComboItem) this.getItemAt(i);
            tc.setEnabled(true);
        }
        // Selecting the restored item fires the guard, which clears savedSelection because the
        // item is now enabled.
        if (savedSelection != null) {
            this.setSelectedItem(savedSelection);
        }
    }

    /**
     * Disables the items at the given indexes
     */
    public final void disableItems(Integer... indexes) {
        // Each call first re-enables everything, so calls replace the disabled set rather than
        // adding to it.
        this.enableAll(true);
        for (int i = 0; i < this.getItemCount(); i++) {
            for (Integer index : indexes) {
                // Unboxes index, so a null entry throws; out-of-range or duplicate indexes are
                // harmless.
                if (i == index) {
                    // The selected item is remembered before its selection is cleared, so
                    // enableAll can restore it.
                    if (this.getSelectedIndex() == i) {
                        savedSelection = this.getSelectedItem();
                        this.setSelectedIndex(-1);
                    }
                    ComboItem tc = (ComboItem) this.getItemAt(i);
                    tc.setEnabled(false);
                }
            }
        }
    }

    /**
     * Disables all items except those at the given indexes
     */
    public final void disableExcept(Integer... indexes) {
        // Starts from all enabled; with no indexes given, every item ends up disabled.
        this.enableAll(true);
        for (int i = 0; i < this.getItemCount(); i++) {
            boolean val = false;
            for (Integer index : indexes) {
                if (i == index) {
                    val = true;
                }
            }
            if (!val) {
                ComboItem tc = (ComboItem) this.getItemAt(i);
                tc.setEnabled(false);
                // Clearing to -1 gives the guard a null selection, so it never tries to revert to
                // the now-disabled item.
                if (this.getSelectedIndex() == i) {
                    savedSelection = this.getSelectedItem();
                    this.setSelectedIndex(-1);
                }
            }
        }        
    }    
}
