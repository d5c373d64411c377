/*
 * Forms a tree of file entries: each node carries a file name, a display label and a mutable list
 * of child nodes. Children are looked up by name through findChild, and a node is classed as a
 * leaf test file by isFileTest.
 */
package vt.android.splearn.model;

import java.util.ArrayList;
import java.util.List;

public class DataItem {
    private String fileName;
    private String display;
    private List<DataItem> children = new ArrayList<>();

    // Trả về con có tên tệp khớp; nếu không có thì trả về con cuối cùng (hoặc null khi rỗng)
    public DataItem findChild(String fileName) {
        DataItem child = null;
        for (DataItem item : children) {
            child = item;
            if (item.getFileName().equals(fileName)) {
                break;
            }
        }
        return child;
    }

    public List<DataItem> getChildren() {
        return children;
    }

    public String getDisplay() {
        return display;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Returns true only when the name contains a dot and the node has no children. A null children
     * list counts as having no children.
     */
    public boolean isFileTest() {
        if (!fileName.contains(".")) {
            return false;
        }

        if (children != null && children.size() > 0) {
            return false;
        }

        return true;
    }

    public void setChildren(List<DataItem> children) {
        this.children = children;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
