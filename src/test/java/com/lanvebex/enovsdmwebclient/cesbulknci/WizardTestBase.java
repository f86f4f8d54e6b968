package com.lanvebex.enovsdmwebclient.cesbulknci;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import stubs.CESServer;
import stubs.WebClient;

/** Drives the wizard as the host program does and reads back what the CES service holds. */
public abstract class WizardTestBase {

	/**
	 * The wizard's OK button is Next and its APPLY button is Previous.
	 */
	static final String NEXT = "click OK", PREVIOUS = "click APPLY";
	static final String MECH = "path CategorySelector Supplemental Information/Mechanical Parts";
	static final String MANDATORY = "! Enter a value for every mandatory field.";
	/**
	 * This is what render gives once the wizard has closed; the trailing newline is part of it.
	 */
	static final String CLOSED = "(no dialog open)\n";

	WebClient client;
	String screen;

	@Before
	public void seed() {
		// Each test starts from the same CES data, which holds 3 items and 2 mappings.
		CESServer.reset();
		// This stops a workflow flag from an earlier test from leaking into this one.
		System.clearProperty("CES_EPM_PLUGINS");
	}

	@After
	public void unsetWorkflow() {
		System.clearProperty("CES_EPM_PLUGINS");
	}

	/** Opens the wizard in a new session on the PLM parts (P1..P6). */
	String open(String... parts) {
		// This changes the caller's array: "P3" becomes "PLM:Part:P3".
		for (int i = 0; i < parts.length; i++)
			parts[i] = "PLM:Part:" + parts[i];
		// Each call makes a new client and so starts a new session.
		client = new WebClient(parts);
		return screen = client.render();
	}

	/** Plays the commands (each must be accepted by the host) and returns the last screen. */
	String play(String... commands) {
		for (String c : commands) {
			screen = client.command(c);
			// Host refusals start with "error:", and the failure message names the command and the
			// screen.
			assertFalse(c + " ->\n" + screen, screen.startsWith("error:"));
		}
		return screen;
	}

	/** Opens on the parts and goes to step 3 with class Mechanical Parts and no mapping. */
	String toStep3(String... parts) {
		open(parts);
		return play(NEXT, MECH, NEXT);
	}

	/** Step 2: maps a PLM attribute to a CES property (display names with their type). */
	String map(String plm, String ces) {
		return play("choose lstEnoviaAttr " + plm, "choose lstSDMAttr " + ces, "click btnAdd");
	}

	/** Step 3: selects the rows, fills the form ("textN=typed", "textN:chosen") and applies. */
	String apply(String rows, String... fields) {
		play("select tbl3 " + rows);
		for (String f : fields) {
			// A field is typed when '=' comes before any ':', and chosen otherwise. For example,
			// "text1=a:b" types "a:b" and "text4:Yes" chooses Yes.
			int eq = f.indexOf('='), colon = f.indexOf(':');
			play(eq > 0 && (colon < 0 || eq < colon) ? "type tbCatSpecs/" + f.substring(0, eq) + " " + f.substring(eq + 1)
					: "choose tbCatSpecs/" + f.substring(0, colon) + " " + f.substring(colon + 1));
		}
		return play("click btnApply1");
	}

	/** Step 3: Material (mandatory) Steel for rows 0..n-1, then Submit; the wizard must close. */
	void submitWithMaterial(int n) {
		// n = 3 gives the rows "0 1 2".
		String rows = "0";
		for (int i = 1; i < n; i++)
			rows += " " + i;
		apply(rows, "text1=Steel");
		assertEquals(CLOSED, play(NEXT));
	}

	static void assertShows(String screen, String... texts) {
		for (String t : texts)
			assertTrue("missing <" + t + "> in\n" + screen, screen.contains(t));
	}

	static void assertHides(String screen, String... texts) {
		for (String t : texts)
			assertFalse("unexpected <" + t + "> in\n" + screen, screen.contains(t));
	}

	// ---- what CES holds

	static List<Element> children(Element parent, String tag) {
		List<Element> result = new ArrayList<>();
		// A null parent gives an empty list, so a missing ITEMS or MAPPINGS section reads as
		// empty. Only direct children are scanned.
		for (Node c = parent == null ? null : parent.getFirstChild(); c != null; c = c.getNextSibling())
			if (c.getNodeName().equals(tag))
				result.add((Element) c);
		return result;
	}

	static Element child(Element parent, String tag) {
		List<Element> c = children(parent, tag);
		// When several children share the tag, the first one wins.
		return c.isEmpty() ? null : c.get(0);
	}

	static List<Element> items() {
		return children(child(CESServer.data().getDocumentElement(), "ITEMS"), "ITEM");
	}

	/** The CES item of that id and revision, or null. */
	static Element item(String id, String revision) {
		for (Element it : items())
			if (it.getAttribute("CDM_ITEM_ID").equals(id) && it.getAttribute("CDM_REVISION").equals(revision))
				return it;
		return null;
	}

	static Element existing(String id, String revision) {
		Element it = item(id, revision);
		assertNotNull("no CES item " + id + " revision " + revision, it);
		return it;
	}

	/** Class value of an item by property alias; null when it has none. */
	static String value(Element item, String alias) {
		for (Element v : children(item, "PROPVALUE"))
			if (v.getAttribute("alias").equals(alias))
				return v.getAttribute("value");
		return null;
	}

	/** Attributes of a child element (CREATOR, CONSUMER, PLMLINK) joined with spaces. */
	static String of(Element item, String tag, String... names) {
		Element e = child(item, tag);
		// A missing child element fails the test instead of returning null.
		assertNotNull(tag, e);
		StringBuilder sb = new StringBuilder();
		for (String n : names)
			sb.append(sb.length() == 0 ? "" : " ").append(e.getAttribute(n));
		return sb.toString();
	}

	/** The name attributes of an item's children of that tag (ITEMPROJECT, RELATED). */
	static List<String> names(Element item, String tag) {
		List<String> result = new ArrayList<>();
		for (Element e : children(item, tag))
			result.add(e.getAttribute("name"));
		return result;
	}

	/** The saved mappings: "class:name" -> sorted "SDM=PLM" pairs. */
	static Map<String, List<String>> mappings() {
		Map<String, List<String>> result = new TreeMap<>();
		for (Element m : children(child(CESServer.data().getDocumentElement(), "MAPPINGS"), "MAPPING")) {
			List<String> pairs = new ArrayList<>();
			for (Element p : children(m, "Mapping"))
				pairs.add(p.getAttribute("SDM") + "=" + p.getAttribute("PLM"));
			// Sorting lets tests compare the pairs without depending on the order they were saved
			// in.
			Collections.sort(pairs);
			String key = m.getAttribute("class") + ":" + m.getAttribute("name");
			// For example, a second "Fresh" mapping of CDM_MECH_PART is keyed
			// "CDM_MECH_PART:Fresh+", so neither copy is lost.
			while (result.containsKey(key))
				key += "+"; // saved again under a taken name
			result.put(key, pairs);
		}
		return result;
	}
}
