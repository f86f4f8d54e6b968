// Stand-in's own type for a table toolbar: the commands it shows, each fired as it is shown.
package com.lanvebex.catjdialog;

public interface CATToolbarModel {

	String[] getCommands();
}
