/*
 * Each test drives the wizard as a user would: open starts a session on PLM parts, play sends host
 * commands in order and keeps the last screen, and assertShows or assertHides check that screen's
 * text. Step 1 edits the item table, step 2 picks a CES class and maps attributes, and step 3
 * fills class values, where NEXT submits. The CES data is then read back against the fixture that
 * seed resets before each test, which holds three items.
 */
package com.lanvebex.enovsdmwebclient.cesbulknci;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import org.junit.Test;
import org.w3c.dom.Element;

/** One test per job of the wizard, driven as the user drives it. */
public class CESBulkNCIJobsTest extends WizardTestBase {

	/**
	 * P1 is already in CES, so the warning names it and only P3 becomes row 0; the absent "1 |
	 * PRT-" proves there is no second row. With P1 alone nothing is left to create, so an error
	 * box is shown and no dialog stays open.
	 */
	@Test
	public void openLeavesOutItemsAlreadyInCES() {
		assertShows(open("P1", "P3"), "! These PLM items already exist in CES and are left out:  PRT-1000,",
				"0 | PRT-3000 | 1 |");
		assertHides(screen, "| PRT-1000 |", "1 | PRT-");
		assertEquals("ERROR BOX: All the selected PLM items already exist in CES.\n", open("P1"));
		assertEquals(CLOSED, client.render());
	}

	/**
	 * P4 and P5 share item id PRT-4000 and get CES revisions 1 and 2, while the PLM table keeps
	 * their PLM revisions A and B and flags only B as current.
	 */
	@Test
	public void itemTableNumbersRevisionsAndTakesOrganisations() {
		assertShows(open("P2", "P3", "P4", "P5"),
				"| Item Id | Revision | Description | Creator Organisation | Creator Organisation Code | Consumer Organisation | Consumer Organisation Code",
				"0 | MP-2000 | 3 |  | Beta Electronics | BETA | Acme Engineering | ACME |",
				"1 | PRT-3000 | 1 |  | Acme Engineering | ACME | Gamma Systems | GAMMA |",
				"2 | PRT-4000 | 1 |  | Acme Engineering | ACME | Gamma Systems | GAMMA |",
				"3 | PRT-4000 | 2 |  | Acme Engineering | ACME | Gamma Systems | GAMMA |",
				"2 | PRT-4000 | A | Apollo | NO | Part |", "3 | PRT-4000 | B | Apollo | YES | Part |");
	}

	/**
	 * An edited cell renames the item before it is created, so the item is stored as SHAFT-1
	 * revision 1 and stays linked to PRT-3000 A, and nothing is stored under the PLM id.
	 */
	@Test
	public void editItemId() {
		open("P3");
		assertShows(play("cell table1 0 SHAFT-1"), "0 | SHAFT-1 | 1 |");
		assertShows(play(NEXT, MECH, NEXT), "0 | SHAFT-1 |");
		submitWithMaterial(1);
		assertEquals("PRT-3000 A", of(existing("SHAFT-1", "1"), "PLMLINK", "id", "revision"));
		assertNull(item("PRT-3000", "1"));
	}

	/**
	 * Rows follow the opening order, so row 0 is PRT-3000. A selector choice fills the form and
	 * closes the selector, and Apply copies the form to every selected row, then empties the form.
	 */
	@Test
	public void organisationsThroughTheSelector() {
		open("P3", "P2");
		assertShows(play("click btnApply"), "! Select at least one row.");
		assertShows(play("click CreatorOrg0"), "== ItemSelector ==",
				"lstOrgs: Acme Engineering of [Acme Engineering, Beta Electronics, Gamma Systems]");
		assertShows(play("choose lstOrgs Beta Electronics"), "text0 = \"Beta Electronics\"");
		assertHides(screen, "ItemSelector");
		play("click ConsumerOrg1", "choose lstOrgs Gamma Systems", "select table1 0 1");
		assertShows(play("click btnApply"), "0 | PRT-3000 | 1 |  | Beta Electronics | BETA | Gamma Systems | GAMMA |",
				"1 | MP-2000 | 3 |  | Beta Electronics | BETA | Gamma Systems | GAMMA |", "text0 = \"\"");
		play("select table1 0");
		// Clear empties every organisation column of the selected row, so row 0 is filled again
		// before NEXT; row 1 keeps the Beta/Gamma of the first Apply.
		assertShows(play("click btnClear1"), "0 | PRT-3000 | 1 |  |  |  |  |  |");
		play("click CreatorOrg0", "choose lstOrgs Acme Engineering", "click ConsumerOrg1",
				"choose lstOrgs Beta Electronics", "select table1 0", "click btnApply", NEXT, MECH, NEXT);
		submitWithMaterial(2);
		Element shaft = existing("PRT-3000", "1"), housing = existing("MP-2000", "3");
		assertEquals("ACME Acme Engineering ORG-1", of(shaft, "CREATOR", "code", "name", "objid"));
		assertEquals("BETA Beta Electronics ORG-2", of(shaft, "CONSUMER", "code", "name", "objid"));
		assertEquals("BETA", of(housing, "CREATOR", "code"));
		assertEquals("GAMMA", of(housing, "CONSUMER", "code"));
	}

	/**
	 * After Submit the PLMLINK of MP-2000 holds the id, revision, type, current flag, project and
	 * uid of P2.
	 */
	@Test
	public void plmInformationTable() {
		assertShows(open("P3", "P2"), "| PLM Item Id | PLM Revision | PLM Project | Current Revision | PLM Type",
				"0 | PRT-3000 | A | Apollo | YES | Part |", "1 | PRT-2000 | C | Apollo | YES | Part |");
		play(NEXT, MECH, NEXT);
		submitWithMaterial(2);
		assertEquals("PRT-2000 C Part YES Apollo PLM:Part:P2",
				of(existing("MP-2000", "3"), "PLMLINK", "id", "revision", "type", "current", "project", "uid"));
	}

	/**
	 * NEXT stays on step 1 while cleared organisations leave mandatory cells empty.
	 */
	@Test
	public void nextRefusesMissingMandatoryValues() {
		open("P3");
		play("select table1 0", "click btnClear1");
		assertShows(play(NEXT), MANDATORY, "Step 1 of 3");
		play("click CreatorOrg0", "choose lstOrgs Acme Engineering", "click ConsumerOrg1",
				"choose lstOrgs Gamma Systems", "select table1 0", "click btnApply");
		assertShows(play(NEXT), "Step 2 of 3");
	}

	/**
	 * Before a class is chosen, only Comment is listed, and Add and Next are disabled.
	 */
	@Test
	public void mappingStep() {
		open("P3");
		assertShows(play(NEXT), "lstSDMAttr: Comment[String] of [Comment[String]] (disabled)",
				"[btnAdd: Add] (disabled)", "[OK: Next (disabled)]");
		assertShows(play(MECH), "of [Identifier[String], Revision[String], Project[String], Description[String], "
				+ "Material[String], Mass[Floating], Quantity[Integer], Standard[Boolean], Modification Date[Date]]",
				"of [Comment[String], Material[String], Weight[Floating], Pack Quantity[Integer], "
						+ "Standard Part[Boolean], Release Date[Date], Finish[String], Supplier Code[String]]",
				"[OK: Next]");
		// A mapped CES property leaves its list, and the name field carries * only while a pair
		// exists: once the last pair is gone the line ends without it.
		assertShows(map("Mass[Floating]", "Weight[Floating]"), "0 | Mass | Weight |", "txtMappingName = \"\" *");
		assertHides(screen, "Weight[Floating]");
		map("Material[String]", "Material[String]");
		play("select tblMapping 0");
		assertShows(play("click btnRemove"), "0 | Material | Material |", "Weight[Floating]");
		assertHides(screen, "| Mass | Weight |");
		play("select tblMapping 0");
		assertShows(play("tool tblMapping Remove"), "txtMappingName = \"\"\n");
		assertHides(screen, "| Material | Material |");
		map("Material[String]", "Material[String]");
		map("Quantity[Integer]", "Pack Quantity[Integer]");
		map("Mass[Floating]", "Weight[Floating]");
		// Rows 0 and 1 are Material and Quantity, so removing both leaves the Mass pair as row 0,
		// the only pair saved.
		play("select tblMapping 0 1");
		assertShows(play("click btnRemove"), "0 | Mass | Weight |\n");
		assertHides(screen, "| Material | Material |", "| Quantity | Pack Quantity |");
		play("type txtMappingName Mass map", NEXT);
		submitWithMaterial(1);
		assertEquals(asList("CDM_WEIGHT=V_mass"), mappings().get("CDM_MECH_PART:Mass map"));
		assertEquals("0.8", value(existing("PRT-3000", "1"), "Weight"));
	}

	/**
	 * Resistors has no saved mapping, so only a message appears. The loaded Default fills the
	 * mandatory Material from PLM, so the first NEXT on step 3 submits.
	 */
	@Test
	public void loadMapping() {
		open("P3");
		play(NEXT, "path CategorySelector Supplemental Information/Electrical Components/Resistors");
		assertShows(play("click btnLoadMapping"), "! No mapping exists for this class.", "-- Attribute mapping --");
		play(MECH);
		assertShows(play("click btnLoadMapping"), "-- Existing mappings --", "Mechanical Weight", "Mechanical Default");
		assertShows(play("choose lstExistingMaps Mechanical Default"), "| Material | Material |",
				"| Quantity | Pack Quantity |", "| Mass | Weight |");
		assertShows(play(NEXT), "0 | PRT-3000 |  | Steel | 0.8 | 4 |");
		assertEquals(CLOSED, play(NEXT));
		Element shaft = existing("PRT-3000", "1");
		assertEquals(asList("Steel", "0.8", "4"),
				asList(value(shaft, "Material"), value(shaft, "Weight"), value(shaft, "PackQty")));
	}

	/**
	 * Previous keeps the edited id and the class, pairs and name; it is disabled on step 1.
	 */
	@Test
	public void previousStep() {
		open("P3");
		play("cell table1 0 SHAFT-1", NEXT);
		assertShows(play(PREVIOUS), "Step 1 of 3", "0 | SHAFT-1 | 1 |", "[APPLY: Previous (disabled)]");
		play(NEXT, MECH);
		map("Mass[Floating]", "Weight[Floating]");
		play("type txtMappingName Mass map", NEXT);
		assertShows(play(PREVIOUS), "Step 2 of 3", "CategorySelector: Supplemental Information/Mechanical Parts",
				"0 | Mass | Weight |", "txtMappingName = \"Mass map\"");
		// Going back after a loaded mapping shows the mapping panel again without the loaded
		// pairs, and nothing is stored yet.
		assertShows(play("click btnLoadMapping", "choose lstExistingMaps Mechanical Default", NEXT, PREVIOUS),
				"-- Attribute mapping --");
		assertHides(screen, "| Mass | Weight |", "Existing mappings");
		assertEquals(3, items().size());
		// the pairs of the mapping loaded and left are not saved with a new one
		map("Mass[Floating]", "Weight[Floating]");
		play("type txtMappingName Fresh", NEXT);
		submitWithMaterial(1);
		assertEquals(asList("CDM_WEIGHT=V_mass"), mappings().get("CDM_MECH_PART:Fresh"));
	}

	/**
	 * Only the mapped Weight is prefilled per row, the boolean starts at None, and NEXT is refused
	 * while Material is empty.
	 */
	@Test
	public void classSpecifications() {
		open("P3", "P2");
		play(NEXT, MECH);
		map("Mass[Floating]", "Weight[Floating]");
		assertShows(play("type txtMappingName Mass map", NEXT),
				"| Item Id | Comment | Material | Weight | Pack Quantity | Standard Part | Release Date | Finish | Supplier Code",
				"0 | PRT-3000 |  |  | 0.8 |", "1 | MP-2000 |  |  | 1.2 |", "text4: None of [Yes, No, None]");
		assertShows(play(NEXT), MANDATORY, "Step 3 of 3");
		// One Apply writes the form to both rows and resets it; an Apply on row 1 alone changes
		// only that row.
		assertShows(apply("0 1", "text1=\"Steel\"", "text3=7", "text4:Yes"), "0 | PRT-3000 |  | Steel | 0.8 | 7 | YES |",
				"1 | MP-2000 |  | Steel | 1.2 | 7 | YES |", "text1 = \"\"", "text4: None of");
		assertShows(apply("1", "text4:No"), "1 | MP-2000 |  | Steel | 1.2 | 7 | NO |");
		play("select tbl3 0");
		// Clear also drops the mapped Weight of row 0, so the shaft stores only Brass while the
		// housing keeps all its values.
		assertShows(play("click btnClear2"), "0 | PRT-3000 |  |  |  |  |  |");
		apply("0", "text1=Brass");
		assertEquals(CLOSED, play(NEXT));
		Element shaft = existing("PRT-3000", "1"), housing = existing("MP-2000", "3");
		assertEquals(asList("Brass", null, null, null), asList(value(shaft, "Material"), value(shaft, "Weight"),
				value(shaft, "PackQty"), value(shaft, "Standard")));
		assertEquals(asList("Steel", "1.2", "7", "NO"), asList(value(housing, "Material"), value(housing, "Weight"),
				value(housing, "PackQty"), value(housing, "Standard")));
	}

	/**
	 * Finish is disabled and set only through the query window, which closes on a choice; the next
	 * Apply carries it into row 0.
	 */
	@Test
	public void validValuesThroughTheQueryWindow() {
		assertShows(toStep3("P3"), "text6 = \"\" (disabled)", "text7 = \"\"\n");
		assertShows(play("click link8"), "== QueryBuilder ==", "of [Anodized, Painted, Raw]");
		assertShows(play("choose lstValues Painted"), "text6 = \"Painted\" (disabled)");
		assertHides(screen, "QueryBuilder");
		assertShows(apply("0", "text1=Steel"), "0 | PRT-3000 |  | Steel |  |  |  |  | Painted |  |");
		assertEquals(CLOSED, play(NEXT));
		assertEquals("Painted", value(existing("PRT-3000", "1"), "Finish"));
	}

	/**
	 * The list starts with the PLM project and only Remove; once empty only Add is offered, and
	 * the projects checked in the selector are stored.
	 */
	@Test
	public void projects() {
		assertShows(toStep3("P3"), "table tblPrj tools [Remove]", "0 | Apollo |");
		play("select tblPrj 0");
		assertShows(play("tool tblPrj Remove"), "table tblPrj tools [Add]");
		assertHides(screen, "| Apollo |");
		assertShows(play("tool tblPrj Add"), "== ProjectSelector ==", "Borealis [ ] Borealis");
		assertShows(play("check Borealis on", "check Cygnus on", NEXT), "table tblPrj tools [Add, Remove]",
				"0 | Borealis |", "1 | Cygnus |");
		assertHides(screen, "ProjectSelector");
		submitWithMaterial(1);
		assertEquals(asList("Borealis", "Cygnus"), names(existing("PRT-3000", "1"), "ITEMPROJECT"));
	}

	/**
	 * Missing Material is reported before the empty project list, and Cancel in the warning
	 * returns to step 3 with Apollo back and nothing stored.
	 */
	@Test
	public void emptyProjectListAsksBeforeSubmit() {
		toStep3("P3");
		play("select tblPrj 0", "tool tblPrj Remove");
		assertShows(play(NEXT), MANDATORY);
		assertHides(screen, "WarningMsgBox");
		apply("0", "text1=Steel");
		play("select tblPrj 0", "tool tblPrj Remove");
		assertShows(play(NEXT), "== WarningMsgBox ==", "No project is selected.");
		assertShows(play("click CANCEL"), "Step 3 of 3", "table tblPrj tools [Remove]", "0 | Apollo |");
		assertHides(screen, "WarningMsgBox");
		assertEquals(3, items().size());
		apply("0", "text1=Steel");
		// A second NEXT confirms the warning and submits, and Apollo is still stored.
		play("select tblPrj 0", "tool tblPrj Remove", NEXT);
		assertEquals(CLOSED, play(NEXT));
		assertEquals(asList("Apollo"), names(existing("PRT-3000", "1"), "ITEMPROJECT"));
	}

	/**
	 * Mapping Material fills the mandatory value from PLM, so NEXT submits at once; with the
	 * property set and chkbx checked, a workflow is started and related objects are stored.
	 */
	@Test
	public void submitCreatesEverythingAndStartsTheWorkflow() {
		System.setProperty("CES_EPM_PLUGINS", "true");
		open("P2");
		play("select table1 0", "type text2 Housing v3", "click btnApply", NEXT, MECH);
		map("Material[String]", "Material[String]");
		play("type txtMappingName Material map", NEXT, "check chkbx on");
		assertEquals(CLOSED, play(NEXT));
		Element it = existing("MP-2000", "3");
		assertEquals("Housing v3 CDM_MECH_PART STARTED", it.getAttribute("CDM_DESCRIPTION") + " "
				+ it.getAttribute("class") + " " + it.getAttribute("workflow"));
		assertEquals("BETA ACME", of(it, "CREATOR", "code") + " " + of(it, "CONSUMER", "code"));
		assertEquals("Aluminium", value(it, "Material"));
		assertEquals(asList("Apollo"), names(it, "ITEMPROJECT"));
		assertEquals(asList("Drawing MP-2000", "Beta BX-20"), names(it, "RELATED"));
		assertEquals(asList("CDM_MATERIAL=V_material"), mappings().get("CDM_MECH_PART:Material map"));
	}

	/**
	 * Cancel on step 2 closes the wizard and stores nothing.
	 */
	@Test
	public void cancelClosesTheWizard() {
		open("P3");
		play(NEXT, MECH);
		assertEquals(CLOSED, play("click CANCEL"));
		assertEquals(3, items().size());
	}
}
