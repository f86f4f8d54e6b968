package com.dassault_systems.ENOVSDMWebClient.adapter.properties;

import java.util.ArrayList;

import com.lanvebex.PPRNBbase.interfaces.implementation.PPRNLSString;
import com.lanvebex.catjdialog.CATToolbarModel;
import com.lanvebex.catjsystem.CATSession;

/**
 * Toolbar of the project table; a click fires the NLS name of the command.
 */
public class SDMPLMProfileToolbar implements CATToolbarModel {

	private String[] commands;

	public SDMPLMProfileToolbar(ArrayList<PPRNLSString> cmds, CATSession session) {
		// The NLS names are resolved once, here, in the order of cmds, so getCommands follows the
		// same order.
		commands = new String[cmds.size()];
		for (int i = 0; i < commands.length; i++)
			commands[i] = cmds.get(i).getNLSName(session);
	}

	public String[] getCommands() {
		return commands;
	}
}
