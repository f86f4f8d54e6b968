// Stand-in's own type for a path editor's tree: the children of a key path (the roots for an empty one).
package com.lanvebex.catjdialog;

public interface CATKeyPathTreeModel {

	String[] getChildren(String[] keyPath);
}
