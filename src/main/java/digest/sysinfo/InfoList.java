/*
 * Two-column table model whose rows are the name and value pairs that subclasses append with add,
 * in the order added; since Item is Comparable by name, a subclass can sort items.
 */
package digest.sysinfo;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * 名称/值两列的信息列表模型, 子类用add填充, 并可对items排序.
 * 
 */
public class InfoList extends AbstractTableModel {
  
  /**
   * 一行: 名称和值, 按名称排序.
   */
  protected static final class Item implements Comparable {
    final String name;
    final String value;
    
    Item(String name, String value) {
      this.name = name;
      this.value = value;
    }
    
    public final int compareTo(Object o) {
      // Orders by name only; the cast means comparing with anything but an Item throws
      // ClassCastException.
      return this.name.compareTo(((Item) o).name);
    }
  }
  
  protected final List items = new ArrayList();
  
  protected final void add(String name, String value) {
    this.items.add(new Item(name, value));
  }
  
  public final int getRowCount() {
    return this.items.size();
  }
  
  public final int getColumnCount() {
    return 2;
  }
  
  public final String getColumnName(int column) {
    return 0 == column ? "name" : "value";
  }
  
  public final Object getValueAt(int row, int column) {
    final Item item = (Item) this.items.get(row);
    // Column 0 gives the name; every other column index, not only 1, gives the value.
    return 0 == column ? item.name : item.value;
  }
  
}
