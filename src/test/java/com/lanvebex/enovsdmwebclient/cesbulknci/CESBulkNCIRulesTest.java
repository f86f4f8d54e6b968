/*
 * Each test plays a wizard path with the shared helpers and then checks what Submit stored in CES,
 * counting from the fixture of three items and two mappings that the base class restores.
 */
package com.lanvebex.enovsdmwebclient.cesbulknci;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import org.junit.Test;
import org.w3c.dom.Element;

/** The rules and error paths the jobs rest on, read back from the CES service after Submit. */
public class CESBulkNCIRulesTest extends WizardTestBase {

	/**
	 * P1 is left out, so four parts are submitted and the item count grows from 3 to 7.
	 * Organisations and PLM links come from PLM, including the current flag of each revision.
	 */
	@Test
	public void presenceCheckAndRevisionNumbering() {
		open("P1", "P2", "P4", "P5", "P6");
		assertShows(screen, "left out:  PRT-1000,", "3 | BOLT::M6|20 | 1 |");
		play(NEXT, MECH, NEXT);
		submitWithMaterial(4);
		assertEquals(7, items().size());
		assertNull(item("PRT-1000", "2"));
		Element housing = existing("MP-2000", "3");
		assertEquals("BETA Beta Electronics ORG-2", of(housing, "CREATOR", "code", "name", "objid"));
		assertEquals("ACME Acme Engineering ORG-1", of(housing, "CONSUMER", "code", "name", "objid"));
		assertEquals("PRT-2000 C YES", of(housing, "PLMLINK", "id", "revision", "current"));
		assertEquals("PRT-4000 A NO", of(existing("PRT-4000", "1"), "PLMLINK", "id", "revision", "current"));
		assertEquals("PRT-4000 B YES", of(existing("PRT-4000", "2"), "PLMLINK", "id", "revision", "current"));
		Element bolt = existing("BOLT::M6|20", "1");
		assertEquals("BOLT::M6|20 A", of(bolt, "PLMLINK", "id", "revision"));
		assertEquals("ACME GAMMA", of(bolt, "CREATOR", "code") + " " + of(bolt, "CONSUMER", "code"));
		// the ids with separators are found again by the presence check
		assertShows(play("open PLM:Part:P6 PLM:Part:P3"), "left out:  BOLT::M6|20,", "0 | PRT-3000 | 1 |");
		assertHides(screen, "1 | BOLT");
	}

	/**
	 * Enumerated properties and type mismatches are refused without a row. Same-type pairs pass
	 * silently, and an Integer attribute mapped to a String property passes with a notice. Saved
	 * pairs come back sorted, and unmapped Finish and PackQty stay unset.
	 */
	@Test
	public void mappingTypeCheck() {
		open("P3");
		play(NEXT, MECH);
		assertShows(map("Material[String]", "Finish[String]"), "! A property with enumerated values cannot be mapped.");
		assertShows(map("Mass[Floating]", "Pack Quantity[Integer]"),
				"! The PLM attribute and the CES property have different types.");
		assertHides(screen, "0 | ");
		assertHides(map("Standard[Boolean]", "Standard Part[Boolean]"), "! ", "i ");
		assertHides(map("Modification Date[Date]", "Release Date[Date]"), "! ", "i ");
		assertShows(map("Quantity[Integer]", "Comment[String]"), "i The PLM value will be stored as a string.",
				"0 | Standard | Standard Part |", "1 | Modification Date | Release Date |", "2 | Quantity | Comment |");
		play("type txtMappingName Typed", NEXT);
		submitWithMaterial(1);
		assertEquals(asList("CDM_COMMENT=V_quantity", "CDM_RELEASE_DATE=V_modified", "CDM_STANDARD=V_standard"),
				mappings().get("CDM_MECH_PART:Typed"));
		Element shaft = existing("PRT-3000", "1");
		assertEquals(asList("4", "2024-03-05", "false", null, null), asList(value(shaft, "Comment"),
				value(shaft, "ReleaseDate"), value(shaft, "Standard"), value(shaft, "Finish"), value(shaft, "PackQty")));
	}

	/**
	 * A name is needed only while pairs exist, and it must be new. Once the last pair is removed,
	 * NEXT passes without a name, no mapping is saved and Weight stays unset.
	 */
	@Test
	public void mappingName() {
		open("P3");
		play(NEXT, MECH);
		map("Mass[Floating]", "Weight[Floating]");
		assertShows(play(NEXT), "! Enter a mapping name.", "Step 2 of 3");
		assertShows(play("type txtMappingName Mechanical Default", NEXT), "! A mapping with this name already exists.",
				"Step 2 of 3");
		play("select tblMapping 0", "click btnRemove");
		assertShows(play(NEXT), "Step 3 of 3");
		submitWithMaterial(1);
		assertEquals(2, mappings().size());
		assertNull(value(existing("PRT-3000", "1"), "Weight"));
	}

	/**
	 * Row 1's empty item id blocks step 1. On step 3, Material set on row 0 only still blocks
	 * Submit, and nothing is stored.
	 */
	@Test
	public void mandatoryValuesOnStep1AndStep3() {
		open("P3", "P2");
		assertShows(play("cell table1 1", NEXT), MANDATORY, "Step 1 of 3");
		assertShows(play("cell table1 1 HOUSING", NEXT), "Step 2 of 3");
		play(MECH, NEXT);
		apply("0", "text1=Steel");
		assertShows(play(NEXT), MANDATORY, "Step 3 of 3");
		assertEquals(3, items().size());
		// Switching to Resistors rebuilds step 3: text2 becomes the mandatory field and the
		// boolean offers no None, so its default No is stored.
		play(PREVIOUS, "path CategorySelector Supplemental Information/Electrical Components/Resistors");
		assertShows(play(NEXT), "text2 = \"\" *", "text4: No of [Yes, No]");
		assertShows(play(NEXT), MANDATORY);
		apply("0 1", "text2=4.7");
		assertEquals(CLOSED, play(NEXT));
		Element housing = existing("HOUSING", "3");
		assertEquals("CDM_RESISTOR 4.7 NO", housing.getAttribute("class") + " " + value(housing, "Resistance") + " "
				+ value(housing, "LeadFree"));
		assertNotNull(existing("PRT-3000", "1"));
	}

	/**
	 * A loaded mapping is used but not saved again, so two mappings remain. Values come from PLM
	 * for each item, and with the workflow property unset no workflow or related objects are
	 * stored.
	 */
	@Test
	public void submissionReadBack() {
		open("P2", "P3");
		play(NEXT, MECH, "click btnLoadMapping", "choose lstExistingMaps Mechanical Default", NEXT);
		apply("0 1", "text0=Bulk", "text4:Yes");
		assertEquals(CLOSED, play(NEXT));
		assertEquals(5, items().size());
		assertEquals(2, mappings().size());
		Element housing = existing("MP-2000", "3"), shaft = existing("PRT-3000", "1");
		assertEquals(asList("Bulk", "Aluminium", "1.2", "1", "YES"), asList(value(housing, "Comment"),
				value(housing, "Material"), value(housing, "Weight"), value(housing, "PackQty"), value(housing, "Standard")));
		assertEquals(asList("Bulk", "Steel", "0.8", "4", "YES"), asList(value(shaft, "Comment"), value(shaft, "Material"),
				value(shaft, "Weight"), value(shaft, "PackQty"), value(shaft, "Standard")));
		assertEquals("CDM_MECH_PART PLM:Part:P3", shaft.getAttribute("class") + " " + of(shaft, "PLMLINK", "uid"));
		assertEquals(asList("Apollo"), names(housing, "ITEMPROJECT"));
		assertEquals(asList(), names(housing, "RELATED"));
		assertEquals("", housing.getAttribute("workflow"));
	}
}
