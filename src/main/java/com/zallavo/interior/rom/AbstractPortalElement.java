/*
 * Models one element of a portal configuration as a set of named values, each registered in the
 * constructor and read through a getter. When the value reports needUpdate, the getter computes it
 * with the matching derive method and stores it with setDerived; otherwise it returns the stored
 * value. Selection starts at the system variant: deriveMolds filters its molds by condition, the
 * mold name and mold are picked from that list, and decor and filling are picked from the chosen
 * mold or the variant's panel fillings. Category, material reference, filling frames and panel
 * mass follow from those choices, while a template name fixes the section count. Dozens of
 * numbered float, int and string values and the insets come from the door system, with zero or
 * empty defaults when there is none, and getFieldValue exposes the values by name through the same
 * getters.
 */
package com.zallavo.interior.rom;

import ab.j3d.MathTools;

import com.zallavo.db.BoardMaterial;
import com.zallavo.product.rom.DoorFilling;
import com.zallavo.product.rom.DoorMold;
import com.zallavo.product.rom.OptionSupport;
import com.zallavo.product.rom.PanelMold;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Base class for an element of a portal configuration.
 */
@SuppressWarnings({"MethodWithTooManyParameters", "OverlyNestedMethod", "TypeMayBeWeakened"})
public abstract class AbstractPortalElement
extends PortalElementNode
{
	// Each string constant is both the name given to its value's constructor and the case label
	// used for it in getFieldValue, so changing one changes the name by which callers read that
	// value.
	public static final String GLOBAL_ELEMENT_INDEX = "globalElementIndex";

	// Position of this element across the whole portal, combining the portal's element offset with
	// this element's place in the portal's element list; see deriveGlobalElementIndex.
	public final IntValue _globalElementIndex = new IntValue(this, false, FieldValue.Protection.DERIVED, GLOBAL_ELEMENT_INDEX);

	// Named with a literal rather than a constant, as are fillingName, filling,
	// defaultSectionCount, linkedNode, linkedSectionCount, sectionCount, element, sectionLevel and
	// the section and edge flags; getFieldValue repeats each literal, and the two spellings must
	// stay identical for a lookup by name to reach the getter.
	public final FloatValue _floorZ = new FloatValue(this, false, FieldValue.Protection.DERIVED, "floorZ");

	public static final String ELEMENT_HEIGHT = "elementHeight";

	public final FloatValue _elementHeight = new FloatValue(this, false, FieldValue.Protection.DERIVED, ELEMENT_HEIGHT);

	public static final String FULL_WIDTH_SLOPE = "fullWidthSlope";

	public final BooleanValue _fullWidthSlope = new BooleanValue(this, false, FieldValue.Protection.DERIVED, FULL_WIDTH_SLOPE);

	public static final String MOLD_NAME = "moldName";

	// One of five EDITABLE values, each with a public setter: mold name, decor name, filling name,
	// section count and template name. Every other scalar value here is DERIVED and has no setter
	// in this class.
	public final StringValue _moldName = new StringValue(this, false, FieldValue.Protection.EDITABLE, MOLD_NAME);

	public static final String MOLDED = "molded";

	public final BooleanValue _molded = new BooleanValue(this, false, FieldValue.Protection.DERIVED, MOLDED);

	public static final String MOLDS = "molds";

	// Molds of the system variant whose condition accepts this element, kept in the variant's
	// order and rewritten in place by deriveMolds; the last constructor argument is the reference
	// value used as the prototype for each entry.
	public final RomAggregation<DoorMold> _molds = new RomAggregation<DoorMold>(
		this, true, FieldValue.Protection.AUTOMATIC, MOLDS,
		new ReferenceValue<DoorMold>(this, false, FieldValue.Protection.AUTOMATIC, null)
	);

	public static final String MOLD = "mold";

	// Mold picked from _molds by name; deriveMold yields null only when that list is empty, which
	// is what isMolded reports.
	public final ReferenceValue<DoorMold> _mold = new ReferenceValue<DoorMold>(this, true, FieldValue.Protection.DERIVED, MOLD);

	public static final String DECOR_NAME = "decorName";

	public final StringValue _decorName = new StringValue(this, false, FieldValue.Protection.EDITABLE, DECOR_NAME);

	public static final String DECOR = "decor";

	// Decor picked by _decorName from the chosen mold's decor list, falling back to its first
	// decor.
	public final ReferenceValue<DoorFilling> _decor = new ReferenceValue<DoorFilling>(this, true, FieldValue.Protection.DERIVED, DECOR);

	public final StringValue _fillingName = new StringValue(this, false, FieldValue.Protection.EDITABLE, "fillingName");

	public final ReferenceValue<DoorFilling> _filling = new ReferenceValue<DoorFilling>(this, true, FieldValue.Protection.DERIVED, "filling");

	public static final String FILLINGS = "fillings";

	// Candidate fillings, copied from the chosen mold or, when there is no mold, from the system
	// variant's panel fillings.
	public final RomAggregation<DoorFilling> _fillings = new RomAggregation<DoorFilling>(
		this, true, FieldValue.Protection.AUTOMATIC, FILLINGS,
		new ReferenceValue<DoorFilling>(this, false, FieldValue.Protection.AUTOMATIC, null)
	);

	public static final String CATEGORY = "category";

	public final StringValue _category = new StringValue(this, false, FieldValue.Protection.DERIVED, CATEGORY);

	public static final String MATERIAL_REFERENCE = "materialReference";

	public final StringValue _materialReference = new StringValue(this, false, FieldValue.Protection.DERIVED, MATERIAL_REFERENCE);

	public static final String FILLING_FRAMES = "fillingFrames";

	// Unlike the reference lists, entries here are new DoorMoldFillingFrame objects created with
	// this element as parent and their list position as index, one per filling bound of the mold's
	// panel mold.
	public final RomAggregation<DoorMoldFillingFrame> _fillingFrames = new RomAggregation<DoorMoldFillingFrame>(
		this, false, FieldValue.Protection.AUTOMATIC, FILLING_FRAMES,
		new ReferenceValue<DoorMoldFillingFrame>(this, false, FieldValue.Protection.AUTOMATIC, null)
	);

	public final IntValue _defaultSectionCount = new IntValue(this, false, FieldValue.Protection.DERIVED, "defaultSectionCount");

	public static final String LINKED_PORTAL_ELEMENT = "linkedPortalElement";

	// Holds the result of getLinkedPortalElement; declared with the field name "linkedNode", which
	// is the key getFieldValue answers to.
	public final ReferenceValue<PortalElementNode> _linkedNode = new ReferenceValue<PortalElementNode>(this, true, FieldValue.Protection.DERIVED, "linkedNode");

	public final IntValue _linkedSectionCount = new IntValue(this, false, FieldValue.Protection.DERIVED, "linkedSectionCount");

	// Editable section count; if not set explicitly it comes from the template's section count or
	// else from the default count, and check_sectionCount passes an explicit value outside the
	// system's range through toDerived.
	public final IntValue _sectionCount = new IntValue(this, false, FieldValue.Protection.EDITABLE, "sectionCount");

	public static final String NESTED_SECTION_COUNT = "nestedSectionCount";

	public final IntValue _nestedSectionCount = new IntValue(this, false, FieldValue.Protection.DERIVED, NESTED_SECTION_COUNT);

	// Element this node belongs to; deriveElement here returns this object itself, and
	// getReferencedObjects reports it.
	public final ReferenceValue<AbstractPortalElement> _element = new ReferenceValue<AbstractPortalElement>(this, true, FieldValue.Protection.DERIVED, "element");

	public final IntValue _sectionLevel = new IntValue(this, false, FieldValue.Protection.DERIVED, "sectionLevel");

	public final BooleanValue _horizontalSections = new BooleanValue(this, false, FieldValue.Protection.DERIVED, "horizontalSections");

	public final BooleanValue _verticalSections = new BooleanValue(this, false, FieldValue.Protection.DERIVED, "verticalSections");

	public final BooleanValue _leftEdge = new BooleanValue(this, false, FieldValue.Protection.DERIVED, "leftEdge");

	public final BooleanValue _rightEdge = new BooleanValue(this, false, FieldValue.Protection.DERIVED, "rightEdge");

	public final BooleanValue _bottomEdge = new BooleanValue(this, false, FieldValue.Protection.DERIVED, "bottomEdge");

	public final BooleanValue _topEdge = new BooleanValue(this, false, FieldValue.Protection.DERIVED, "topEdge");

	public static final String SECTION_INSET_SLOPE = "sectionInsetSlope";

	public final FloatValue _sectionInsetSlope = new FloatValue(this, false, FieldValue.Protection.DERIVED, SECTION_INSET_SLOPE);

	public static final String PANEL_INSET_LEFT = "panelInsetLeft";

	public final FloatValue _panelInsetLeft = new FloatValue(this, false, FieldValue.Protection.DERIVED, PANEL_INSET_LEFT);

	public static final String PANEL_INSET_RIGHT = "panelInsetRight";

	public final FloatValue _panelInsetRight = new FloatValue(this, false, FieldValue.Protection.DERIVED, PANEL_INSET_RIGHT);

	public static final String PANEL_INSET_TOP = "panelInsetTop";

	public final FloatValue _panelInsetTop = new FloatValue(this, false, FieldValue.Protection.DERIVED, PANEL_INSET_TOP);

	public static final String PANEL_INSET_BOTTOM = "panelInsetBottom";

	public final FloatValue _panelInsetBottom = new FloatValue(this, false, FieldValue.Protection.DERIVED, PANEL_INSET_BOTTOM);

	public static final String PANEL_INSET_SLOPE = "panelInsetSlope";

	public final FloatValue _panelInsetSlope = new FloatValue(this, false, FieldValue.Protection.DERIVED, PANEL_INSET_SLOPE);

	public static final String PANEL_INSET_SEPARATOR = "panelInsetSeparator";

	public final FloatValue _panelInsetSeparator = new FloatValue(this, false, FieldValue.Protection.DERIVED, PANEL_INSET_SEPARATOR);

	public static final String EF1 = "ef1";

	public final FloatValue _ef1 = new FloatValue(this, false, FieldValue.Protection.DERIVED, EF1);

	public static final String EF2 = "ef2";

	public final FloatValue _ef2 = new FloatValue(this, false, FieldValue.Protection.DERIVED, EF2);

	public static final String EF3 = "ef3";

	public final FloatValue _ef3 = new FloatValue(this, false, FieldValue.Protection.DERIVED, EF3);

	public static final String EF4 = "ef4";

	public final FloatValue _ef4 = new FloatValue(this, false, FieldValue.Protection.DERIVED, EF4);

	public static final String EF5 = "ef5";

	public final FloatValue _ef5 = new FloatValue(this, false, FieldValue.Protection.DERIVED, EF5);

	public static final String EF6 = "ef6";

	public final FloatValue _ef6 = new FloatValue(this, false, FieldValue.Protection.DERIVED, EF6);

	public static final String EF7 = "ef7";

	public final FloatValue _ef7 = new FloatValue(this, false, FieldValue.Protection.DERIVED, EF7);

	public static final String EF8 = "ef8";

	public final FloatValue _ef8 = new FloatValue(this, false, FieldValue.Protection.DERIVED, EF8);

	public static final String EF9 = "ef9";

	public final FloatValue _ef9 = new FloatValue(this, false, FieldValue.Protection.DERIVED, EF9);

	public static final String EF10 = "ef10";

	public final FloatValue _ef10 = new FloatValue(this, false, FieldValue.Protection.DERIVED, EF10);

	public static final String EF11 = "ef11";

	public final FloatValue _ef11 = new FloatValue(this, false, FieldValue.Protection.DERIVED, EF11);

	public static final String EF12 = "ef12";

	public final FloatValue _ef12 = new FloatValue(this, false, FieldValue.Protection.DERIVED, EF12);

	public static final String EF13 = "ef13";

	public final FloatValue _ef13 = new FloatValue(this, false, FieldValue.Protection.DERIVED, EF13);

	public static final String EF14 = "ef14";

	public final FloatValue _ef14 = new FloatValue(this, false, FieldValue.Protection.DERIVED, EF14);

	public static final String EF15 = "ef15";

	public final FloatValue _ef15 = new FloatValue(this, false, FieldValue.Protection.DERIVED, EF15);

	public static final String EF16 = "ef16";

	public final FloatValue _ef16 = new FloatValue(this, false, FieldValue.Protection.DERIVED, EF16);

	public static final String EF17 = "ef17";

	public final FloatValue _ef17 = new FloatValue(this, false, FieldValue.Protection.DERIVED, EF17);

	public static final String EF18 = "ef18";

	public final FloatValue _ef18 = new FloatValue(this, false, FieldValue.Protection.DERIVED, EF18);

	public static final String EF19 = "ef19";

	public final FloatValue _ef19 = new FloatValue(this, false, FieldValue.Protection.DERIVED, EF19);

	public static final String EF20 = "ef20";

	public final FloatValue _ef20 = new FloatValue(this, false, FieldValue.Protection.DERIVED, EF20);

	public static final String EF21 = "ef21";

	public final FloatValue _ef21 = new FloatValue(this, false, FieldValue.Protection.DERIVED, EF21);

	public static final String EF22 = "ef22";

	public final FloatValue _ef22 = new FloatValue(this, false, FieldValue.Protection.DERIVED, EF22);

	public static final String EF23 = "ef23";

	public final FloatValue _ef23 = new FloatValue(this, false, FieldValue.Protection.DERIVED, EF23);

	public static final String EF24 = "ef24";

	public final FloatValue _ef24 = new FloatValue(this, false, FieldValue.Protection.DERIVED, EF24);

	public static final String EF25 = "ef25";

	public final FloatValue _ef25 = new FloatValue(this, false, FieldValue.Protection.DERIVED, EF25);

	public static final String EF26 = "ef26";

	public final FloatValue _ef26 = new FloatValue(this, false, FieldValue.Protection.DERIVED, EF26);

	public static final String EF27 = "ef27";

	public final FloatValue _ef27 = new FloatValue(this, false, FieldValue.Protection.DERIVED, EF27);

	public static final String EF28 = "ef28";

	public final FloatValue _ef28 = new FloatValue(this, false, FieldValue.Protection.DERIVED, EF28);

	public static final String EF29 = "ef29";

	public final FloatValue _ef29 = new FloatValue(this, false, FieldValue.Protection.DERIVED, EF29);

	public static final String EF30 = "ef30";

	public final FloatValue _ef30 = new FloatValue(this, false, FieldValue.Protection.DERIVED, EF30);

	public static final String EI1 = "ei1";

	public final IntValue _ei1 = new IntValue(this, false, FieldValue.Protection.DERIVED, EI1);

	public static final String EI2 = "ei2";

	public final IntValue _ei2 = new IntValue(this, false, FieldValue.Protection.DERIVED, EI2);

	public static final String EI3 = "ei3";

	public final IntValue _ei3 = new IntValue(this, false, FieldValue.Protection.DERIVED, EI3);

	public static final String EI4 = "ei4";

	public final IntValue _ei4 = new IntValue(this, false, FieldValue.Protection.DERIVED, EI4);

	public static final String EI5 = "ei5";

	public final IntValue _ei5 = new IntValue(this, false, FieldValue.Protection.DERIVED, EI5);

	public static final String EI6 = "ei6";

	public final IntValue _ei6 = new IntValue(this, false, FieldValue.Protection.DERIVED, EI6);

	public static final String EI7 = "ei7";

	public final IntValue _ei7 = new IntValue(this, false, FieldValue.Protection.DERIVED, EI7);

	public static final String EI8 = "ei8";

	public final IntValue _ei8 = new IntValue(this, false, FieldValue.Protection.DERIVED, EI8);

	public static final String EI9 = "ei9";

	public final IntValue _ei9 = new IntValue(this, false, FieldValue.Protection.DERIVED, EI9);

	public static final String EI10 = "ei10";

	public final IntValue _ei10 = new IntValue(this, false, FieldValue.Protection.DERIVED, EI10);

	public static final String EI11 = "ei11";

	public final IntValue _ei11 = new IntValue(this, false, FieldValue.Protection.DERIVED, EI11);

	public static final String EI12 = "ei12";

	public final IntValue _ei12 = new IntValue(this, false, FieldValue.Protection.DERIVED, EI12);

	public static final String EI13 = "ei13";

	public final IntValue _ei13 = new IntValue(this, false, FieldValue.Protection.DERIVED, EI13);

	public static final String EI14 = "ei14";

	public final IntValue _ei14 = new IntValue(this, false, FieldValue.Protection.DERIVED, EI14);

	public static final String EI15 = "ei15";

	public final IntValue _ei15 = new IntValue(this, false, FieldValue.Protection.DERIVED, EI15);

	public static final String EI16 = "ei16";

	public final IntValue _ei16 = new IntValue(this, false, FieldValue.Protection.DERIVED, EI16);

	public static final String EI17 = "ei17";

	public final IntValue _ei17 = new IntValue(this, false, FieldValue.Protection.DERIVED, EI17);

	public static final String EI18 = "ei18";

	public final IntValue _ei18 = new IntValue(this, false, FieldValue.Protection.DERIVED, EI18);

	public static final String EI19 = "ei19";

	public final IntValue _ei19 = new IntValue(this, false, FieldValue.Protection.DERIVED, EI19);

	public static final String EI20 = "ei20";

	public final IntValue _ei20 = new IntValue(this, false, FieldValue.Protection.DERIVED, EI20);

	public static final String ES1 = "es1";

	public final StringValue _es1 = new StringValue(this, false, FieldValue.Protection.DERIVED, ES1);

	public static final String ES2 = "es2";

	public final StringValue _es2 = new StringValue(this, false, FieldValue.Protection.DERIVED, ES2);

	public static final String ES3 = "es3";

	public final StringValue _es3 = new StringValue(this, false, FieldValue.Protection.DERIVED, ES3);

	public static final String ES4 = "es4";

	public final StringValue _es4 = new StringValue(this, false, FieldValue.Protection.DERIVED, ES4);

	public static final String ES5 = "es5";

	public final StringValue _es5 = new StringValue(this, false, FieldValue.Protection.DERIVED, ES5);

	public static final String ES6 = "es6";

	public final StringValue _es6 = new StringValue(this, false, FieldValue.Protection.DERIVED, ES6);

	public static final String ES7 = "es7";

	public final StringValue _es7 = new StringValue(this, false, FieldValue.Protection.DERIVED, ES7);

	public static final String ES8 = "es8";

	public final StringValue _es8 = new StringValue(this, false, FieldValue.Protection.DERIVED, ES8);

	public static final String ES9 = "es9";

	public final StringValue _es9 = new StringValue(this, false, FieldValue.Protection.DERIVED, ES9);

	public static final String ES10 = "es10";

	public final StringValue _es10 = new StringValue(this, false, FieldValue.Protection.DERIVED, ES10);

	public static final String ES11 = "es11";

	public final StringValue _es11 = new StringValue(this, false, FieldValue.Protection.DERIVED, ES11);

	public static final String ES12 = "es12";

	public final StringValue _es12 = new StringValue(this, false, FieldValue.Protection.DERIVED, ES12);

	public static final String ES13 = "es13";

	public final StringValue _es13 = new StringValue(this, false, FieldValue.Protection.DERIVED, ES13);

	public static final String ES14 = "es14";

	public final StringValue _es14 = new StringValue(this, false, FieldValue.Protection.DERIVED, ES14);

	public static final String ES15 = "es15";

	public final StringValue _es15 = new StringValue(this, false, FieldValue.Protection.DERIVED, ES15);

	public static final String ES16 = "es16";

	public final StringValue _es16 = new StringValue(this, false, FieldValue.Protection.DERIVED, ES16);

	public static final String ES17 = "es17";

	public final StringValue _es17 = new StringValue(this, false, FieldValue.Protection.DERIVED, ES17);

	public static final String ES18 = "es18";

	public final StringValue _es18 = new StringValue(this, false, FieldValue.Protection.DERIVED, ES18);

	public static final String ES19 = "es19";

	public final StringValue _es19 = new StringValue(this, false, FieldValue.Protection.DERIVED, ES19);

	public static final String ES20 = "es20";

	public final StringValue _es20 = new StringValue(this, false, FieldValue.Protection.DERIVED, ES20);

	public static final String OPTIONS = "options";

	// Option holder; deriveOptions reuses the instance already stored here and only updates it, so
	// callers keep the same OptionSupport across re-derivations.
	public final ReferenceValue<OptionSupport> _options = new ReferenceValue<OptionSupport>(this, false, FieldValue.Protection.DERIVED, OPTIONS);

	public static final String RAW_PANEL_MASS = "rawPanelMass";

	// Unrounded sum of the panel masses of the filling frames and the sections.
	public final FloatValue _rawPanelMass = new FloatValue(this, false, FieldValue.Protection.DERIVED, RAW_PANEL_MASS);

	public static final String PANEL_MASS = "panelMass";

	// _rawPanelMass rounded to three decimals by derivePanelMass.
	public final FloatValue _panelMass = new FloatValue(this, false, FieldValue.Protection.DERIVED, PANEL_MASS);

	public static final String FIXED = "fixed";

	public final BooleanValue _fixed = new BooleanValue(this, false, FieldValue.Protection.DERIVED, FIXED);

	public static final String DOOR = "door";

	public final BooleanValue _door = new BooleanValue(this, false, FieldValue.Protection.DERIVED, DOOR);

	public static final String SIDE = "side";

	public final BooleanValue _side = new BooleanValue(this, false, FieldValue.Protection.DERIVED, SIDE);

	public static final String TOP = "top";

	public final BooleanValue _top = new BooleanValue(this, false, FieldValue.Protection.DERIVED, TOP);

	public static final String TEMPLATE_NAME = "templateName";

	public final StringValue _templateName = new StringValue(this, false, FieldValue.Protection.EDITABLE, TEMPLATE_NAME);

	public static final String DEFAULT_TEMPLATE_NAME = "defaultTemplateName";

	public final StringValue _defaultTemplateName = new StringValue(this, false, FieldValue.Protection.DERIVED, DEFAULT_TEMPLATE_NAME);

	public static final String TEMPLATES = "templates";

	public final RomAggregation<PortalElementTemplate> _templates = new RomAggregation<PortalElementTemplate>(
		this, true, FieldValue.Protection.AUTOMATIC, TEMPLATES,
		new ReferenceValue<PortalElementTemplate>(this, false, FieldValue.Protection.AUTOMATIC, null)
	);

	public static final String TEMPLATE = "template";

	// Template whose name equals the template name, or null when none matches.
	public final ReferenceValue<PortalElementTemplate> _template = new ReferenceValue<PortalElementTemplate>(this, false, FieldValue.Protection.DERIVED, TEMPLATE);

	public static final String TEMPLATE_MIRRORED = "templateMirrored";

	// Mirroring flips at each link, so along a chain of linked elements the value alternates.
	public final BooleanValue _templateMirrored = new BooleanValue(this, false, FieldValue.Protection.DERIVED, TEMPLATE_MIRRORED);

	/**
	 * Construct a root container for a PortalElement parent object.
	 *
	 * @param model ROM with PortalElement.
	 */
	protected AbstractPortalElement(final RomModel<?> model)
	{
		// Every field declared above is passed to addField here; a new field needs a declaration,
		// an addField call and a case in getFieldValue before it can be read by name.
		super(model);

		addField(_globalElementIndex);
		addField(_floorZ);
		addField(_elementHeight);
		addField(_fullWidthSlope);
		addField(_moldName);
		addField(_molded);
		addField(_molds);
		addField(_mold);
		addField(_decorName);
		addField(_decor);
		addField(_fillingName);
		addField(_filling);
		addField(_fillings);
		addField(_category);
		addField(_materialReference);
		addField(_fillingFrames);
		addField(_defaultSectionCount);
		addField(_linkedNode);
		addField(_linkedSectionCount);
		addField(_sectionCount);
		addField(_nestedSectionCount);
		addField(_element);
		addField(_sectionLevel);
		addField(_horizontalSections);
		addField(_verticalSections);
		addField(_leftEdge);
		addField(_rightEdge);
		addField(_bottomEdge);
		addField(_topEdge);
		addField(_sectionInsetSlope);
		addField(_panelInsetLeft);
		addField(_panelInsetRight);
		addField(_panelInsetTop);
		addField(_panelInsetBottom);
		addField(_panelInsetSlope);
		addField(_panelInsetSeparator);
		addField(_ef1);
		addField(_ef2);
		addField(_ef3);
		addField(_ef4);
		addField(_ef5);
		addField(_ef6);
		addField(_ef7);
		addField(_ef8);
		addField(_ef9);
		addField(_ef10);
		addField(_ef11);
		addField(_ef12);
		addField(_ef13);
		addField(_ef14);
		addField(_ef15);
		addField(_ef16);
		addField(_ef17);
		addField(_ef18);
		addField(_ef19);
		addField(_ef20);
		addField(_ef21);
		addField(_ef22);
		addField(_ef23);
		addField(_ef24);
		addField(_ef25);
		addField(_ef26);
		addField(_ef27);
		addField(_ef28);
		addField(_ef29);
		addField(_ef30);
		addField(_ei1);
		addField(_ei2);
		addField(_ei3);
		addField(_ei4);
		addField(_ei5);
		addField(_ei6);
		addField(_ei7);
		addField(_ei8);
		addField(_ei9);
		addField(_ei10);
		addField(_ei11);
		addField(_ei12);
		addField(_ei13);
		addField(_ei14);
		addField(_ei15);
		addField(_ei16);
		addField(_ei17);
		addField(_ei18);
		addField(_ei19);
		addField(_ei20);
		addField(_es1);
		addField(_es2);
		addField(_es3);
		addField(_es4);
		addField(_es5);
		addField(_es6);
		addField(_es7);
		addField(_es8);
		addField(_es9);
		addField(_es10);
		addField(_es11);
		addField(_es12);
		addField(_es13);
		addField(_es14);
		addField(_es15);
		addField(_es16);
		addField(_es17);
		addField(_es18);
		addField(_es19);
		addField(_es20);
		addField(_options);
		addField(_rawPanelMass);
		addField(_panelMass);
		addField(_fixed);
		addField(_door);
		addField(_side);
		addField(_top);
		addField(_templateName);
		addField(_defaultTemplateName);
		addField(_templates);
		addField(_template);
		addField(_templateMirrored);
	}

	/**
	 * Construct object for a PortalElement with supplied parent object.
	 *
	 * @param model  ROM with PortalElement.
	 * @param parent Parent object (null makes this a root container).
	 */
	public AbstractPortalElement(final RomModel<?> model, @Nullable final RomObject parent)
	{
		// Uses the parent's model whenever a parent is given, so the argument model matters only
		// for a root; init then runs after all fields are registered.
		this(parent != null ? parent.getROM() : model);
		init(parent);
	}

	@Override
	protected void check()
	throws RomException
	{
		// The inherited checks run before the section count is checked against the door system's
		// range.
		super.check();
		check_sectionCount();
	}

	// Cached getter pattern used throughout: if needUpdate is set, the freshly derived value is
	// stored with setDerived and that call's result is returned; otherwise the stored value is
	// returned without deriving. The list getters use the same test but fill the list in place and
	// return updateDone.
	public int getGlobalElementIndex()
	{
		if (_globalElementIndex.needUpdate())
		{
			return _globalElementIndex.setDerived(deriveGlobalElementIndex());
		}
		else
		{
			return _globalElementIndex.get();
		}
	}

	public int deriveGlobalElementIndex()
	{
		// Example: with an index offset of 10 and this element third in the portal's element list
		// (position 2), the result is 12.
		return getPortal().getPortalElementIndexOffset() + getPortal().getPortalElements().indexOf(this);
	}

	@Override
	public double getFloorZ()
	{
		if (_floorZ.needUpdate())
		{
			return _floorZ.setDerived(deriveFloorZ());
		}
		else
		{
			return _floorZ.get();
		}
	}

	public double deriveFloorZ()
	{
		// Floor height is the zo component of the transform obtained by multiplying this element's
		// frame-to-product transform by the product's combined transform.
		return getFrame2product().multiply(getProduct().getCombinedP2p()).zo;
	}

	public double getElementHeight()
	{
		if (_elementHeight.needUpdate())
		{
			return _elementHeight.setDerived(deriveElementHeight());
		}
		else
		{
			return _elementHeight.get();
		}
	}

	public double deriveElementHeight()
	{
		// Height of the element is taken directly from its Dz size.
		return getDz();
	}

	public boolean isFullWidthSlope()
	{
		if (_fullWidthSlope.needUpdate())
		{
			return _fullWidthSlope.setDerived(deriveFullWidthSlope());
		}
		else
		{
			return _fullWidthSlope.get();
		}
	}

	public boolean deriveFullWidthSlope()
	{
		// A slope that spans the full width requires a sloped top on at least one side; without
		// any slope the result stays false.
		boolean result = false;

		if (isTopLeftSloped() || isTopRightSloped())
		{
			final DoorSystem doorSystem = getSystem();
			// True when the top width is at most, or almost equal to, the system's maximum
			// full-width top width. Example: a maximum of 600 and a top width of 550 give true,
			// 650 gives false; without a door system the limit is 0.0, so only a top width at or
			// near zero qualifies.
			result = MathTools.lessOrAlmostEqual(getTopWidth(), doorSystem != null ? doorSystem.getMaximumFullWidthTopWidth() : 0.0);
		}

		return result;
	}

	public String getMoldName()
	{
		if (_moldName.needUpdate())
		{
			return _moldName.setDerived(deriveMoldName());
		}
		else
		{
			return _moldName.get();
		}
	}

	// Chooses the mold name in three stages: the linked element's mold if it is in this element's
	// mold list, then the first mold offering the explicitly set decor and/or filling, and finally
	// the first mold in the list. Returns "" when there are no molds at all.
	public String deriveMoldName()
	{
		String result = "";

		// getMolds may derive the list here, so the candidate molds are current before any name is
		// chosen.
		final AugmentedList<DoorMold> molds = getMolds();
		if (!molds.isEmpty())
		{
			boolean match = false;

			// Prefer the mold of the linked element, then a mold offering the explicitly chosen decor/filling.
			final AbstractPortalElement linkedPortalElement = getLinkedPortalElement();
			if (linkedPortalElement != null)
			{
				final String linkedMoldName = linkedPortalElement.getMoldName();

				// An empty linked mold name is skipped, so a linked element without a mold never
				// forces a match.
				if (!linkedMoldName.equals(""))
				{
					for (final DoorMold mold : molds)
					{
						if (mold.getName().equals(linkedMoldName))
						{
							result = linkedMoldName;
							match = true;
							break;
						}
					}
				}
			}

			if (!match)
			{
				// isExplicit tells apart names the user set from names that were only derived;
				// only explicit ones steer the mold choice, because derived decor and filling
				// names depend on the mold being chosen.
				final boolean matchDecor = _decorName.isExplicit();
				final boolean matchFilling = _fillingName.isExplicit();

				if (matchDecor || matchFilling)
				{
					// Names not explicitly set are replaced by "" so they are never compared.
					final String decorName = matchDecor ? getDecorName() : "";
					final String fillingName = matchFilling ? getFillingName() : "";

					// Molds are tried in list order and the first passing one wins. Example: with
					// decor "Oak" and filling "Glass" both explicit, a mold with Oak but no Glass
					// fails, and the next mold with both is chosen.
					for (final DoorMold mold : molds)
					{
						if (matchDecor)
						{
							// match is reset for each mold when a decor is required, so a result
							// from an earlier mold does not carry over.
							match = false;
							for (final DoorFilling decor : mold.getDecors())
							{
								if (decorName.equals(decor.getName()))
								{
									match = true;
									break;
								}
							}
						}

						// With no decor required, the filling check runs for every mold; otherwise
						// it runs only after a decor match.
						if (match || !matchDecor)
						{
							if (matchFilling)
							{
								match = false;
								for (final DoorFilling filling : mold.getFillings())
								{
									if (fillingName.equals(filling.getName()))
									{
										match = true;
										break;
									}
								}
							}
						}

						// Reaching here with match true means every required name was found in
						// this mold.
						if (match)
						{
							result = mold.getName();
							break;
						}
					}
				}
			}

			// When no stage matched, the decor and filling names go through toDerived, since an
			// explicit choice that no mold offers is dropped together with its mold, and the first
			// mold's name is used.
			if (!match)
			{
				_decorName.toDerived();
				_fillingName.toDerived();

				result = molds.get(0).getName();
			}
		}

		return result;
	}

	// Stores an explicit mold name; deriveMold falls back to the first mold and passes the name
	// through toDerived if the name is not in the list.
	public void setMoldName(final String moldName)
	{
		_moldName.set(moldName);
	}

	public boolean isMolded()
	{
		if (_molded.needUpdate())
		{
			return _molded.setDerived(deriveMolded());
		}
		else
		{
			return _molded.get();
		}
	}

	// True exactly when getMold finds a mold, which happens whenever the mold list is non-empty.
	public boolean deriveMolded()
	{
		return getMold() != null;
	}

	public AugmentedList<DoorMold> getMolds()
	{
		if (_molds.needUpdate())
		{
			// The list is rebuilt in place by deriveMolds before updateDone returns it.
			deriveMolds();
			return _molds.updateDone();
		}
		else
		{
			return _molds;
		}
	}

	// Rewrites _molds with the variant's molds whose isCondition accepts this element, in the
	// variant's order. Existing slots are overwritten, new ones appended, and setLength trims
	// leftovers. Example: five old entries and three passing molds give set at 0, 1, 2 and then
	// length 3. Without a system variant the list becomes empty.
	public void deriveMolds()
	{
		int moldCount = 0;
		final DoorSystemVariant systemVariant = getSystemVariant();
		if (systemVariant != null)
		{
			for (final DoorMold mold : systemVariant.getDoorMolds())
			{
				if (mold.isCondition(this))
				{
					if (moldCount < _molds.size())
					{
						_molds.set(moldCount, mold);
					}
					else
					{
						_molds.add(mold);
					}

					moldCount++;
				}
			}
		}
		_molds.setLength(moldCount);
	}

	public DoorMold getMold()
	{
		if (_mold.needUpdate())
		{
			return _mold.setDerived(deriveMold());
		}
		else
		{
			return _mold.get();
		}
	}

	// Looks up the mold named by getMoldName; an empty name skips the search. If nothing matches,
	// _moldName goes through toDerived and the first mold is used, so with at least one mold the
	// result is never null.
	public DoorMold deriveMold()
	{
		DoorMold result = null;

		final AugmentedList<DoorMold> molds = getMolds();
		if (!molds.isEmpty())
		{
			final String moldName = getMoldName();
			if (!moldName.equals(""))
			{
				for (final DoorMold mold : molds)
				{
					if (moldName.equals(mold.getName()))
					{
						result = mold;
						break;
					}
				}
			}

			if (result == null)
			{
				_moldName.toDerived();
				result = molds.get(0);
			}
		}

		return result;
	}

	public String getDecorName()
	{
		if (_decorName.needUpdate())
		{
			return _decorName.setDerived(deriveDecorName());
		}
		else
		{
			return _decorName.get();
		}
	}

	// Picks the decor name from the chosen mold's decors: the linked element's decor name if this
	// mold offers it, else the first decor's name. Returns "" when there is no mold or the mold
	// has no decors.
	public String deriveDecorName()
	{
		String result = "";

		final DoorMold mold = getMold();
		if (mold != null)
		{
			final AugmentedList<DoorFilling> decors = mold.getDecors();
			if (!decors.isEmpty())
			{
				final AbstractPortalElement linkedPortalElement = getLinkedPortalElement();
				if (linkedPortalElement != null)
				{
					final String linkedDecorName = linkedPortalElement.getDecorName();

					if (!linkedDecorName.equals(""))
					{
						for (final DoorFilling decor : decors)
						{
							if (decor.getName().equals(linkedDecorName))
							{
								result = linkedDecorName;
								break;
							}
						}
					}
				}

				// An empty result here means no linked element, an empty linked name or a linked
				// decor this mold lacks.
				if (result.equals(""))
				{
					result = decors.get(0).getName();
				}
			}
		}

		return result;
	}

	public void setDecorName(final String decorName)
	{
		_decorName.set(decorName);
	}

	public DoorFilling getDecor()
	{
		if (_decor.needUpdate())
		{
			return _decor.setDerived(deriveDecor());
		}
		else
		{
			return _decor.get();
		}
	}

	// Resolves the decor object by getDecorName within the chosen mold's decors. An empty or
	// unknown name falls back to the first decor and passes _decorName through toDerived; the
	// result is null only when there is no mold or the mold has no decors.
	public DoorFilling deriveDecor()
	{
		DoorFilling result = null;

		final DoorMold mold = getMold();
		if (mold != null)
		{
			final AugmentedList<DoorFilling> decors = mold.getDecors();
			if (!decors.isEmpty())
			{
				final String decorName = getDecorName();
				if (!decorName.equals(""))
				{
					for (final DoorFilling decor : decors)
					{
						if (decorName.equals(decor.getName()))
						{
							result = decor;
							break;
						}
					}
				}

				if (result == null)
				{
					_decorName.toDerived();
					result = decors.get(0);
				}
			}
		}

		return result;
	}

	@Override
	public String getFillingName()
	{
		if (_fillingName.needUpdate())
		{
			return _fillingName.setDerived(deriveFillingName());
		}
		else
		{
			return _fillingName.get();
		}
	}

	// Like deriveDecorName, but searches getFillings, which comes from the mold or, without a
	// mold, from the system variant, so a filling name exists even for an unmolded element.
	// Returns "" only when there are no candidate fillings.
	public String deriveFillingName()
	{
		String result = "";

		final AugmentedList<DoorFilling> fillings = getFillings();
		if (!fillings.isEmpty())
		{
			final AbstractPortalElement linkedPortalElement = getLinkedPortalElement();
			if (linkedPortalElement != null)
			{
				final String linkedFillingName = linkedPortalElement.getFillingName();

				if (!linkedFillingName.equals(""))
				{
					for (final DoorFilling filling : fillings)
					{
						if (filling.getName().equals(linkedFillingName))
						{
							result = linkedFillingName;
							break;
						}
					}
				}
			}

			if (result.equals(""))
			{
				result = fillings.get(0).getName();
			}
		}

		return result;
	}

	public void setFillingName(final String fillingName)
	{
		_fillingName.set(fillingName);
	}

	@Override
	public DoorFilling getFilling()
	{
		if (_filling.needUpdate())
		{
			return _filling.setDerived(deriveFilling());
		}
		else
		{
			return _filling.get();
		}
	}

	// No empty-name guard here: a name of "" matches only a filling whose name is "", otherwise
	// the first filling is taken and _fillingName passes through toDerived. The result is null
	// only when getFillings is empty.
	public DoorFilling deriveFilling()
	{
		DoorFilling result = null;

		final AugmentedList<DoorFilling> fillings = getFillings();
		if (!fillings.isEmpty())
		{
			final String fillingName = getFillingName();
			for (final DoorFilling filling : fillings)
			{
				if (fillingName.equals(filling.getName()))
				{
					result = filling;
					break;
				}
			}

			if (result == null)
			{
				_fillingName.toDerived();
				result = fillings.get(0);
			}
		}

		return result;
	}

	public AugmentedList<DoorFilling> getFillings()
	{
		if (_fillings.needUpdate())
		{
			deriveFillings();
			return _fillings.updateDone();
		}
		else
		{
			return _fillings;
		}
	}

	// Fillings come from the chosen mold first; with no mold they come from the system variant's
	// panel door fillings, and with neither the list is cleared.
	public void deriveFillings()
	{
		final DoorMold mold = getMold();
		if (mold != null)
		{
			_fillings.setAll(mold.getFillings());
		}
		else
		{
			final DoorSystemVariant systemVariant = getSystemVariant();
			if (systemVariant != null)
			{
				_fillings.setAll(systemVariant.getPanelDoorFillings());
			}
			else
			{
				_fillings.clear();
			}
		}
	}

	public String getCategory()
	{
		if (_category.needUpdate())
		{
			return _category.setDerived(deriveCategory());
		}
		else
		{
			return _category.get();
		}
	}

	// A missing filling yields "" rather than null, so callers can compare the category directly.
	public String deriveCategory()
	{
		final DoorFilling filling = getFilling();
		return filling == null ? "" : filling.getCategory();
	}

	public String getMaterialReference()
	{
		if (_materialReference.needUpdate())
		{
			return _materialReference.setDerived(deriveMaterialReference());
		}
		else
		{
			return _materialReference.get();
		}
	}

	// Same fallback as the category: "" when there is no filling.
	public String deriveMaterialReference()
	{
		final DoorFilling filling = getFilling();
		return filling == null ? "" : filling.getMaterialReference();
	}

	public AugmentedList<DoorMoldFillingFrame> getFillingFrames()
	{
		if (_fillingFrames.needUpdate())
		{
			deriveFillingFrames();
			return _fillingFrames.updateDone();
		}
		else
		{
			return _fillingFrames;
		}
	}

	// Grows the frame list to one frame per filling bound of the mold's panel mold, creating each
	// new frame with its list position as index. setLength then trims surplus frames. Existing
	// frames are kept rather than rebuilt, so their own state survives. Example: two frames and
	// four bounds add frames with indexes 2 and 3. No mold or no panel mold gives zero frames.
	public void deriveFillingFrames()
	{
		final DoorMold mold = getMold();
		final PanelMold panelMold = mold == null ? null : mold.getPanelMold();
		final int fillingCount = panelMold != null ? panelMold.getFillingBounds().size() : 0;

		while (_fillingFrames.size() < fillingCount)
		{
			_fillingFrames.add(new DoorMoldFillingFrame(_model, this, _fillingFrames.size()));
		}

		_fillingFrames.setLength(fillingCount);
	}

	@Override
	public int getDefaultSectionCount()
	{
		if (_defaultSectionCount.needUpdate())
		{
			return _defaultSectionCount.setDerived(deriveDefaultSectionCount());
		}
		else
		{
			return _defaultSectionCount.get();
		}
	}

	// Follows the linked element's current section count; an unlinked element defaults to one
	// section.
	public int deriveDefaultSectionCount()
	{
		final AbstractPortalElement linkedPortalElement = getLinkedPortalElement();
		return linkedPortalElement != null ? linkedPortalElement.getSectionCount() : 1;
	}

	// Subclasses supply the linked element; a null result means no link, and every caller in this
	// class handles null.
	public abstract AbstractPortalElement getLinkedPortalElement();

	@Override
	public PortalElementNode getLinkedNode()
	{
		if (_linkedNode.needUpdate())
		{
			return _linkedNode.setDerived(deriveLinkedNode());
		}
		else
		{
			return _linkedNode.get();
		}
	}

	// The linked node is the linked portal element itself, exposed through the node type.
	public PortalElementNode deriveLinkedNode()
	{
		return getLinkedPortalElement();
	}

	@Override
	public int getLinkedSectionCount()
	{
		if (_linkedSectionCount.needUpdate())
		{
			return _linkedSectionCount.setDerived(deriveLinkedSectionCount());
		}
		else
		{
			return _linkedSectionCount.get();
		}
	}

	// For an element the linked section count equals its default section count, which is already
	// taken from the linked element.
	public int deriveLinkedSectionCount()
	{
		return getDefaultSectionCount();
	}

	@Override
	public int getSectionCount()
	{
		if (_sectionCount.needUpdate())
		{
			return _sectionCount.setDerived(deriveSectionCount());
		}
		else
		{
			return _sectionCount.get();
		}
	}

	public int deriveSectionCount()
	{
		// A resolved template fixes the count to its number of sections; otherwise the default
		// count applies.
		return getTemplate() != null ? getTemplate().getSections().size() : getDefaultSectionCount();
	}

	public void setSectionCount(final int sectionCount)
	{
		_sectionCount.set(sectionCount);
	}

	// Only an explicitly set count is checked. With a door system it must lie between the system's
	// minimum and maximum section counts; without one it must be at least 1. An out-of-range value
	// goes through toDerived. Example: minimum 1, maximum 6 and an explicit 8 fail the upper
	// check. Both tests use the same captured value.
	public void check_sectionCount()
	throws RomException
	{
		if (_sectionCount.isExplicit())
		{
			final int sectionCount = getSectionCount();

			final DoorSystem doorSystem = getSystem();
			if (doorSystem != null)
			{
				if (sectionCount < doorSystem.getMinimumSectionCount())
				{
					_sectionCount.toDerived();
				}

				if (sectionCount > doorSystem.getMaximumSectionCount())
				{
					_sectionCount.toDerived();
				}
			}
			else if (sectionCount < 1)
			{
				_sectionCount.toDerived();
			}
		}
	}

	public int getNestedSectionCount()
	{
		if (_nestedSectionCount.needUpdate())
		{
			return _nestedSectionCount.setDerived(deriveNestedSectionCount());
		}
		else
		{
			return _nestedSectionCount.get();
		}
	}

	// Sums each section's nested section count; with no sections the total is 0.
	public int deriveNestedSectionCount()
	{
		int result = 0;

		for (final PortalElementSection section : getSections())
		{
			result += section.getNestedSectionCount();
		}

		return result;
	}

	@Override
	public AbstractPortalElement getElement()
	{
		if (_element.needUpdate())
		{
			return _element.setDerived(deriveElement());
		}
		else
		{
			return _element.get();
		}
	}

	public AbstractPortalElement deriveElement()
	{
		// An element is its own element, which is the value getElement caches.
		return this;
	}

	@Override
	public int getSectionLevel()
	{
		if (_sectionLevel.needUpdate())
		{
			return _sectionLevel.setDerived(deriveSectionLevel());
		}
		else
		{
			return _sectionLevel.get();
		}
	}

	public int deriveSectionLevel()
	{
		// Elements sit at section level 0; the derived values below likewise give an element
		// vertical sections only and all four outer edges.
		return 0;
	}

	@Override
	public boolean isHorizontalSections()
	{
		if (_horizontalSections.needUpdate())
		{
			return _horizontalSections.setDerived(deriveHorizontalSections());
		}
		else
		{
			return _horizontalSections.get();
		}
	}

	public boolean deriveHorizontalSections()
	{
		return false;
	}

	@Override
	public boolean isVerticalSections()
	{
		if (_verticalSections.needUpdate())
		{
			return _verticalSections.setDerived(deriveVerticalSections());
		}
		else
		{
			return _verticalSections.get();
		}
	}

	public boolean deriveVerticalSections()
	{
		return true;
	}

	@Override
	public boolean isLeftEdge()
	{
		if (_leftEdge.needUpdate())
		{
			return _leftEdge.setDerived(deriveLeftEdge());
		}
		else
		{
			return _leftEdge.get();
		}
	}

	public boolean deriveLeftEdge()
	{
		return true;
	}

	@Override
	public boolean isRightEdge()
	{
		if (_rightEdge.needUpdate())
		{
			return _rightEdge.setDerived(deriveRightEdge());
		}
		else
		{
			return _rightEdge.get();
		}
	}

	public boolean deriveRightEdge()
	{
		return true;
	}

	@Override
	public boolean isBottomEdge()
	{
		if (_bottomEdge.needUpdate())
		{
			return _bottomEdge.setDerived(deriveBottomEdge());
		}
		else
		{
			return _bottomEdge.get();
		}
	}

	public boolean deriveBottomEdge()
	{
		return true;
	}

	@Override
	public boolean isTopEdge()
	{
		if (_topEdge.needUpdate())
		{
			return _topEdge.setDerived(deriveTopEdge());
		}
		else
		{
			return _topEdge.get();
		}
	}

	public boolean deriveTopEdge()
	{
		return true;
	}

	public double getSectionInsetSlope()
	{
		if (_sectionInsetSlope.needUpdate())
		{
			return _sectionInsetSlope.setDerived(deriveSectionInsetSlope());
		}
		else
		{
			return _sectionInsetSlope.get();
		}
	}

	// The door system computes the inset from this element; without a system the inset is 0.0. The
	// panel inset derivations below follow the same rule.
	public double deriveSectionInsetSlope()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getSectionInsetSlope(this) : 0.0;
	}

	public double getPanelInsetLeft()
	{
		if (_panelInsetLeft.needUpdate())
		{
			return _panelInsetLeft.setDerived(derivePanelInsetLeft());
		}
		else
		{
			return _panelInsetLeft.get();
		}
	}

	public double derivePanelInsetLeft()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPanelInsetLeft(this) : 0.0;
	}

	public double getPanelInsetRight()
	{
		if (_panelInsetRight.needUpdate())
		{
			return _panelInsetRight.setDerived(derivePanelInsetRight());
		}
		else
		{
			return _panelInsetRight.get();
		}
	}

	public double derivePanelInsetRight()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPanelInsetRight(this) : 0.0;
	}

	public double getPanelInsetTop()
	{
		if (_panelInsetTop.needUpdate())
		{
			return _panelInsetTop.setDerived(derivePanelInsetTop());
		}
		else
		{
			return _panelInsetTop.get();
		}
	}

	public double derivePanelInsetTop()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPanelInsetTop(this) : 0.0;
	}

	public double getPanelInsetBottom()
	{
		if (_panelInsetBottom.needUpdate())
		{
			return _panelInsetBottom.setDerived(derivePanelInsetBottom());
		}
		else
		{
			return _panelInsetBottom.get();
		}
	}

	public double derivePanelInsetBottom()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPanelInsetBottom(this) : 0.0;
	}

	public double getPanelInsetSlope()
	{
		if (_panelInsetSlope.needUpdate())
		{
			return _panelInsetSlope.setDerived(derivePanelInsetSlope());
		}
		else
		{
			return _panelInsetSlope.get();
		}
	}

	public double derivePanelInsetSlope()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPanelInsetSlope(this) : 0.0;
	}

	public double getPanelInsetSeparator()
	{
		if (_panelInsetSeparator.needUpdate())
		{
			return _panelInsetSeparator.setDerived(derivePanelInsetSeparator());
		}
		else
		{
			return _panelInsetSeparator.get();
		}
	}

	public double derivePanelInsetSeparator()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getPanelInsetSeparator(this) : 0.0;
	}

	// getEf1 to getEf30 share one shape: each caches the value the door system returns for the
	// matching numbered float of this element, and each uses 0.0 when getSystem returns null.
	public double getEf1()
	{
		if (_ef1.needUpdate())
		{
			return _ef1.setDerived(deriveEf1());
		}
		else
		{
			return _ef1.get();
		}
	}

	// The system receives this element, so the value can depend on any of this element's
	// properties.
	public double deriveEf1()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEf1(this) : 0.0;
	}

	public double getEf2()
	{
		if (_ef2.needUpdate())
		{
			return _ef2.setDerived(deriveEf2());
		}
		else
		{
			return _ef2.get();
		}
	}

	public double deriveEf2()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEf2(this) : 0.0;
	}

	public double getEf3()
	{
		if (_ef3.needUpdate())
		{
			return _ef3.setDerived(deriveEf3());
		}
		else
		{
			return _ef3.get();
		}
	}

	public double deriveEf3()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEf3(this) : 0.0;
	}

	public double getEf4()
	{
		if (_ef4.needUpdate())
		{
			return _ef4.setDerived(deriveEf4());
		}
		else
		{
			return _ef4.get();
		}
	}

	public double deriveEf4()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEf4(this) : 0.0;
	}

	public double getEf5()
	{
		if (_ef5.needUpdate())
		{
			return _ef5.setDerived(deriveEf5());
		}
		else
		{
			return _ef5.get();
		}
	}

	public double deriveEf5()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEf5(this) : 0.0;
	}

	public double getEf6()
	{
		if (_ef6.needUpdate())
		{
			return _ef6.setDerived(deriveEf6());
		}
		else
		{
			return _ef6.get();
		}
	}

	public double deriveEf6()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEf6(this) : 0.0;
	}

	public double getEf7()
	{
		if (_ef7.needUpdate())
		{
			return _ef7.setDerived(deriveEf7());
		}
		else
		{
			return _ef7.get();
		}
	}

	public double deriveEf7()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEf7(this) : 0.0;
	}

	public double getEf8()
	{
		if (_ef8.needUpdate())
		{
			return _ef8.setDerived(deriveEf8());
		}
		else
		{
			return _ef8.get();
		}
	}

	public double deriveEf8()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEf8(this) : 0.0;
	}

	public double getEf9()
	{
		if (_ef9.needUpdate())
		{
			return _ef9.setDerived(deriveEf9());
		}
		else
		{
			return _ef9.get();
		}
	}

	public double deriveEf9()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEf9(this) : 0.0;
	}

	public double getEf10()
	{
		if (_ef10.needUpdate())
		{
			return _ef10.setDerived(deriveEf10());
		}
		else
		{
			return _ef10.get();
		}
	}

	public double deriveEf10()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEf10(this) : 0.0;
	}

	public double getEf11()
	{
		if (_ef11.needUpdate())
		{
			return _ef11.setDerived(deriveEf11());
		}
		else
		{
			return _ef11.get();
		}
	}

	public double deriveEf11()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEf11(this) : 0.0;
	}

	public double getEf12()
	{
		if (_ef12.needUpdate())
		{
			return _ef12.setDerived(deriveEf12());
		}
		else
		{
			return _ef12.get();
		}
	}

	public double deriveEf12()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEf12(this) : 0.0;
	}

	public double getEf13()
	{
		if (_ef13.needUpdate())
		{
			return _ef13.setDerived(deriveEf13());
		}
		else
		{
			return _ef13.get();
		}
	}

	public double deriveEf13()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEf13(this) : 0.0;
	}

	public double getEf14()
	{
		if (_ef14.needUpdate())
		{
			return _ef14.setDerived(deriveEf14());
		}
		else
		{
			return _ef14.get();
		}
	}

	public double deriveEf14()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEf14(this) : 0.0;
	}

	public double getEf15()
	{
		if (_ef15.needUpdate())
		{
			return _ef15.setDerived(deriveEf15());
		}
		else
		{
			return _ef15.get();
		}
	}

	public double deriveEf15()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEf15(this) : 0.0;
	}

	public double getEf16()
	{
		if (_ef16.needUpdate())
		{
			return _ef16.setDerived(deriveEf16());
		}
		else
		{
			return _ef16.get();
		}
	}

	public double deriveEf16()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEf16(this) : 0.0;
	}

	public double getEf17()
	{
		if (_ef17.needUpdate())
		{
			return _ef17.setDerived(deriveEf17());
		}
		else
		{
			return _ef17.get();
		}
	}

	public double deriveEf17()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEf17(this) : 0.0;
	}

	public double getEf18()
	{
		if (_ef18.needUpdate())
		{
			return _ef18.setDerived(deriveEf18());
		}
		else
		{
			return _ef18.get();
		}
	}

	public double deriveEf18()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEf18(this) : 0.0;
	}

	public double getEf19()
	{
		if (_ef19.needUpdate())
		{
			return _ef19.setDerived(deriveEf19());
		}
		else
		{
			return _ef19.get();
		}
	}

	public double deriveEf19()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEf19(this) : 0.0;
	}

	public double getEf20()
	{
		if (_ef20.needUpdate())
		{
			return _ef20.setDerived(deriveEf20());
		}
		else
		{
			return _ef20.get();
		}
	}

	public double deriveEf20()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEf20(this) : 0.0;
	}

	public double getEf21()
	{
		if (_ef21.needUpdate())
		{
			return _ef21.setDerived(deriveEf21());
		}
		else
		{
			return _ef21.get();
		}
	}

	public double deriveEf21()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEf21(this) : 0.0;
	}

	public double getEf22()
	{
		if (_ef22.needUpdate())
		{
			return _ef22.setDerived(deriveEf22());
		}
		else
		{
			return _ef22.get();
		}
	}

	public double deriveEf22()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEf22(this) : 0.0;
	}

	public double getEf23()
	{
		if (_ef23.needUpdate())
		{
			return _ef23.setDerived(deriveEf23());
		}
		else
		{
			return _ef23.get();
		}
	}

	public double deriveEf23()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEf23(this) : 0.0;
	}

	public double getEf24()
	{
		if (_ef24.needUpdate())
		{
			return _ef24.setDerived(deriveEf24());
		}
		else
		{
			return _ef24.get();
		}
	}

	public double deriveEf24()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEf24(this) : 0.0;
	}

	public double getEf25()
	{
		if (_ef25.needUpdate())
		{
			return _ef25.setDerived(deriveEf25());
		}
		else
		{
			return _ef25.get();
		}
	}

	public double deriveEf25()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEf25(this) : 0.0;
	}

	public double getEf26()
	{
		if (_ef26.needUpdate())
		{
			return _ef26.setDerived(deriveEf26());
		}
		else
		{
			return _ef26.get();
		}
	}

	public double deriveEf26()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEf26(this) : 0.0;
	}

	public double getEf27()
	{
		if (_ef27.needUpdate())
		{
			return _ef27.setDerived(deriveEf27());
		}
		else
		{
			return _ef27.get();
		}
	}

	public double deriveEf27()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEf27(this) : 0.0;
	}

	public double getEf28()
	{
		if (_ef28.needUpdate())
		{
			return _ef28.setDerived(deriveEf28());
		}
		else
		{
			return _ef28.get();
		}
	}

	public double deriveEf28()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEf28(this) : 0.0;
	}

	public double getEf29()
	{
		if (_ef29.needUpdate())
		{
			return _ef29.setDerived(deriveEf29());
		}
		else
		{
			return _ef29.get();
		}
	}

	public double deriveEf29()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEf29(this) : 0.0;
	}

	public double getEf30()
	{
		if (_ef30.needUpdate())
		{
			return _ef30.setDerived(deriveEf30());
		}
		else
		{
			return _ef30.get();
		}
	}

	public double deriveEf30()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEf30(this) : 0.0;
	}

	// getEi1 to getEi20 repeat the numbered pattern for ints, read from the door system with this
	// element as argument and 0 as the value without a system.
	public int getEi1()
	{
		if (_ei1.needUpdate())
		{
			return _ei1.setDerived(deriveEi1());
		}
		else
		{
			return _ei1.get();
		}
	}

	public int deriveEi1()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEi1(this) : 0;
	}

	public int getEi2()
	{
		if (_ei2.needUpdate())
		{
			return _ei2.setDerived(deriveEi2());
		}
		else
		{
			return _ei2.get();
		}
	}

	public int deriveEi2()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEi2(this) : 0;
	}

	public int getEi3()
	{
		if (_ei3.needUpdate())
		{
			return _ei3.setDerived(deriveEi3());
		}
		else
		{
			return _ei3.get();
		}
	}

	public int deriveEi3()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEi3(this) : 0;
	}

	public int getEi4()
	{
		if (_ei4.needUpdate())
		{
			return _ei4.setDerived(deriveEi4());
		}
		else
		{
			return _ei4.get();
		}
	}

	public int deriveEi4()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEi4(this) : 0;
	}

	public int getEi5()
	{
		if (_ei5.needUpdate())
		{
			return _ei5.setDerived(deriveEi5());
		}
		else
		{
			return _ei5.get();
		}
	}

	public int deriveEi5()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEi5(this) : 0;
	}

	public int getEi6()
	{
		if (_ei6.needUpdate())
		{
			return _ei6.setDerived(deriveEi6());
		}
		else
		{
			return _ei6.get();
		}
	}

	public int deriveEi6()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEi6(this) : 0;
	}

	public int getEi7()
	{
		if (_ei7.needUpdate())
		{
			return _ei7.setDerived(deriveEi7());
		}
		else
		{
			return _ei7.get();
		}
	}

	public int deriveEi7()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEi7(this) : 0;
	}

	public int getEi8()
	{
		if (_ei8.needUpdate())
		{
			return _ei8.setDerived(deriveEi8());
		}
		else
		{
			return _ei8.get();
		}
	}

	public int deriveEi8()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEi8(this) : 0;
	}

	public int getEi9()
	{
		if (_ei9.needUpdate())
		{
			return _ei9.setDerived(deriveEi9());
		}
		else
		{
			return _ei9.get();
		}
	}

	public int deriveEi9()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEi9(this) : 0;
	}

	public int getEi10()
	{
		if (_ei10.needUpdate())
		{
			return _ei10.setDerived(deriveEi10());
		}
		else
		{
			return _ei10.get();
		}
	}

	public int deriveEi10()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEi10(this) : 0;
	}

	public int getEi11()
	{
		if (_ei11.needUpdate())
		{
			return _ei11.setDerived(deriveEi11());
		}
		else
		{
			return _ei11.get();
		}
	}

	public int deriveEi11()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEi11(this) : 0;
	}

	public int getEi12()
	{
		if (_ei12.needUpdate())
		{
			return _ei12.setDerived(deriveEi12());
		}
		else
		{
			return _ei12.get();
		}
	}

	public int deriveEi12()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEi12(this) : 0;
	}

	public int getEi13()
	{
		if (_ei13.needUpdate())
		{
			return _ei13.setDerived(deriveEi13());
		}
		else
		{
			return _ei13.get();
		}
	}

	public int deriveEi13()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEi13(this) : 0;
	}

	public int getEi14()
	{
		if (_ei14.needUpdate())
		{
			return _ei14.setDerived(deriveEi14());
		}
		else
		{
			return _ei14.get();
		}
	}

	public int deriveEi14()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEi14(this) : 0;
	}

	public int getEi15()
	{
		if (_ei15.needUpdate())
		{
			return _ei15.setDerived(deriveEi15());
		}
		else
		{
			return _ei15.get();
		}
	}

	public int deriveEi15()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEi15(this) : 0;
	}

	public int getEi16()
	{
		if (_ei16.needUpdate())
		{
			return _ei16.setDerived(deriveEi16());
		}
		else
		{
			return _ei16.get();
		}
	}

	public int deriveEi16()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEi16(this) : 0;
	}

	public int getEi17()
	{
		if (_ei17.needUpdate())
		{
			return _ei17.setDerived(deriveEi17());
		}
		else
		{
			return _ei17.get();
		}
	}

	public int deriveEi17()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEi17(this) : 0;
	}

	public int getEi18()
	{
		if (_ei18.needUpdate())
		{
			return _ei18.setDerived(deriveEi18());
		}
		else
		{
			return _ei18.get();
		}
	}

	public int deriveEi18()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEi18(this) : 0;
	}

	public int getEi19()
	{
		if (_ei19.needUpdate())
		{
			return _ei19.setDerived(deriveEi19());
		}
		else
		{
			return _ei19.get();
		}
	}

	public int deriveEi19()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEi19(this) : 0;
	}

	public int getEi20()
	{
		if (_ei20.needUpdate())
		{
			return _ei20.setDerived(deriveEi20());
		}
		else
		{
			return _ei20.get();
		}
	}

	public int deriveEi20()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEi20(this) : 0;
	}

	// getEs1 to getEs20 repeat it for strings, with "" instead of null when there is no door
	// system.
	public String getEs1()
	{
		if (_es1.needUpdate())
		{
			return _es1.setDerived(deriveEs1());
		}
		else
		{
			return _es1.get();
		}
	}

	public String deriveEs1()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEs1(this) : "";
	}

	public String getEs2()
	{
		if (_es2.needUpdate())
		{
			return _es2.setDerived(deriveEs2());
		}
		else
		{
			return _es2.get();
		}
	}

	public String deriveEs2()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEs2(this) : "";
	}

	public String getEs3()
	{
		if (_es3.needUpdate())
		{
			return _es3.setDerived(deriveEs3());
		}
		else
		{
			return _es3.get();
		}
	}

	public String deriveEs3()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEs3(this) : "";
	}

	public String getEs4()
	{
		if (_es4.needUpdate())
		{
			return _es4.setDerived(deriveEs4());
		}
		else
		{
			return _es4.get();
		}
	}

	public String deriveEs4()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEs4(this) : "";
	}

	public String getEs5()
	{
		if (_es5.needUpdate())
		{
			return _es5.setDerived(deriveEs5());
		}
		else
		{
			return _es5.get();
		}
	}

	public String deriveEs5()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEs5(this) : "";
	}

	public String getEs6()
	{
		if (_es6.needUpdate())
		{
			return _es6.setDerived(deriveEs6());
		}
		else
		{
			return _es6.get();
		}
	}

	public String deriveEs6()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEs6(this) : "";
	}

	public String getEs7()
	{
		if (_es7.needUpdate())
		{
			return _es7.setDerived(deriveEs7());
		}
		else
		{
			return _es7.get();
		}
	}

	public String deriveEs7()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEs7(this) : "";
	}

	public String getEs8()
	{
		if (_es8.needUpdate())
		{
			return _es8.setDerived(deriveEs8());
		}
		else
		{
			return _es8.get();
		}
	}

	public String deriveEs8()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEs8(this) : "";
	}

	public String getEs9()
	{
		if (_es9.needUpdate())
		{
			return _es9.setDerived(deriveEs9());
		}
		else
		{
			return _es9.get();
		}
	}

	public String deriveEs9()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEs9(this) : "";
	}

	public String getEs10()
	{
		if (_es10.needUpdate())
		{
			return _es10.setDerived(deriveEs10());
		}
		else
		{
			return _es10.get();
		}
	}

	public String deriveEs10()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEs10(this) : "";
	}

	public String getEs11()
	{
		if (_es11.needUpdate())
		{
			return _es11.setDerived(deriveEs11());
		}
		else
		{
			return _es11.get();
		}
	}

	public String deriveEs11()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEs11(this) : "";
	}

	public String getEs12()
	{
		if (_es12.needUpdate())
		{
			return _es12.setDerived(deriveEs12());
		}
		else
		{
			return _es12.get();
		}
	}

	public String deriveEs12()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEs12(this) : "";
	}

	public String getEs13()
	{
		if (_es13.needUpdate())
		{
			return _es13.setDerived(deriveEs13());
		}
		else
		{
			return _es13.get();
		}
	}

	public String deriveEs13()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEs13(this) : "";
	}

	public String getEs14()
	{
		if (_es14.needUpdate())
		{
			return _es14.setDerived(deriveEs14());
		}
		else
		{
			return _es14.get();
		}
	}

	public String deriveEs14()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEs14(this) : "";
	}

	public String getEs15()
	{
		if (_es15.needUpdate())
		{
			return _es15.setDerived(deriveEs15());
		}
		else
		{
			return _es15.get();
		}
	}

	public String deriveEs15()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEs15(this) : "";
	}

	public String getEs16()
	{
		if (_es16.needUpdate())
		{
			return _es16.setDerived(deriveEs16());
		}
		else
		{
			return _es16.get();
		}
	}

	public String deriveEs16()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEs16(this) : "";
	}

	public String getEs17()
	{
		if (_es17.needUpdate())
		{
			return _es17.setDerived(deriveEs17());
		}
		else
		{
			return _es17.get();
		}
	}

	public String deriveEs17()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEs17(this) : "";
	}

	public String getEs18()
	{
		if (_es18.needUpdate())
		{
			return _es18.setDerived(deriveEs18());
		}
		else
		{
			return _es18.get();
		}
	}

	public String deriveEs18()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEs18(this) : "";
	}

	public String getEs19()
	{
		if (_es19.needUpdate())
		{
			return _es19.setDerived(deriveEs19());
		}
		else
		{
			return _es19.get();
		}
	}

	public String deriveEs19()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEs19(this) : "";
	}

	public String getEs20()
	{
		if (_es20.needUpdate())
		{
			return _es20.setDerived(deriveEs20());
		}
		else
		{
			return _es20.get();
		}
	}

	public String deriveEs20()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getEs20(this) : "";
	}

	public OptionSupport getOptions()
	{
		if (_options.needUpdate())
		{
			return _options.setDerived(deriveOptions());
		}
		else
		{
			return _options.get();
		}
	}

	// Reuses the OptionSupport already held in _options, creating one only on first use, and
	// refreshes it in place. With a door system it is updated with the system name and the
	// system's default options; without one, with "" and null.
	public OptionSupport deriveOptions()
	{
		final OptionSupport result = _options.get(), optionSupport = result != null ? result : new OptionSupport(_model, null);

		final DoorSystem system = getSystem();
		if (system != null)
		{
			optionSupport.update(getSystemName(), system.getDefaultOptions());
		}
		else
		{
			optionSupport.update("", null);
		}

		return optionSupport;
	}

	public double getRawPanelMass()
	{
		if (_rawPanelMass.needUpdate())
		{
			return _rawPanelMass.setDerived(deriveRawPanelMass());
		}
		else
		{
			return _rawPanelMass.get();
		}
	}

	// Adds the panel masses of all filling frames and all sections; with neither the total is 0.
	public double deriveRawPanelMass()
	{
		double result = 0;

		for (final DoorMoldFillingFrame filling : getFillingFrames())
		{
			result += filling.getPanelMass();
		}

		for (final PortalElementSection section : getSections())
		{
			result += section.getPanelMass();
		}

		return result;
	}

	public double getPanelMass()
	{
		if (_panelMass.needUpdate())
		{
			return _panelMass.setDerived(derivePanelMass());
		}
		else
		{
			return _panelMass.get();
		}
	}

	public double derivePanelMass()
	{
		// Example: a raw mass of 12.34567 becomes Math.round(12345.67) = 12346, divided by 1000 to
		// give 12.346.
		return (Math.round(getRawPanelMass() * 1000.0)) / 1000.0; // Round to 3 decimals.
	}

	public boolean isFixed()
	{
		if (_fixed.needUpdate())
		{
			return _fixed.setDerived(deriveFixed());
		}
		else
		{
			return _fixed.get();
		}
	}

	public boolean deriveFixed()
	{
		// An element is neither fixed nor a door at this level; both values are computed by public
		// derive methods that return false here.
		return false;
	}

	public boolean isDoor()
	{
		if (_door.needUpdate())
		{
			return _door.setDerived(deriveDoor());
		}
		else
		{
			return _door.get();
		}
	}

	public boolean deriveDoor()
	{
		return false;
	}

	public boolean isSide()
	{
		if (_side.needUpdate())
		{
			return _side.setDerived(deriveSide());
		}
		else
		{
			return _side.get();
		}
	}

	// Walks up the parents from the nearest one. It returns true at the first side frame or side
	// section frame, and false on reaching a PortalConfiguration first or running out of parents.
	// Example: an element inside a side section frame inside a configuration gives true; one
	// directly inside the configuration gives false.
	public boolean deriveSide()
	{
		for (RomObject object = getParent(); object != null; object = object.getParent())
		{
			if ((object instanceof PortalConfigurationSideFrame) || (object instanceof PortalConfigurationSideSectionFrame))
			{
				return true;
			}

			if (object instanceof PortalConfiguration)
			{
				return false;
			}
		}

		return false;
	}

	public boolean isTop()
	{
		if (_top.needUpdate())
		{
			return _top.setDerived(deriveTop());
		}
		else
		{
			return _top.get();
		}
	}

	// Same upward walk as deriveSide, but looking for a top frame or top section frame.
	public boolean deriveTop()
	{
		for (RomObject object = getParent(); object != null; object = object.getParent())
		{
			if ((object instanceof PortalConfigurationTopFrame) || (object instanceof PortalConfigurationTopSectionFrame))
			{
				return true;
			}

			if (object instanceof PortalConfiguration)
			{
				return false;
			}
		}

		return false;
	}

	public String getTemplateName()
	{
		if (_templateName.needUpdate())
		{
			return _templateName.setDerived(deriveTemplateName());
		}
		else
		{
			return _templateName.get();
		}
	}

	public String deriveTemplateName()
	{
		// A linked element shares its template name with the element it links to; otherwise the
		// default template name is used.
		return getLinkedPortalElement() != null ? getLinkedPortalElement().getTemplateName() : getDefaultTemplateName();
	}

	public void setTemplateName(final String templateName)
	{
		_templateName.set(templateName);
	}

	public String getDefaultTemplateName()
	{
		if (_defaultTemplateName.needUpdate())
		{
			return _defaultTemplateName.setDerived(deriveDefaultTemplateName());
		}
		else
		{
			return _defaultTemplateName.get();
		}
	}

	public String deriveDefaultTemplateName()
	{
		// The default template name is empty here, which makes deriveTemplate find no template and
		// the section count fall back to the default.
		return "";
	}

	public AugmentedList<PortalElementTemplate> getTemplates()
	{
		if (_templates.needUpdate())
		{
			deriveTemplates();
			return _templates.updateDone();
		}
		else
		{
			return _templates;
		}
	}

	public void deriveTemplates()
	{
	}

	public PortalElementTemplate getTemplate()
	{
		if (_template.needUpdate())
		{
			return _template.setDerived(deriveTemplate());
		}
		else
		{
			return _template.get();
		}
	}

	// Returns the first template whose name equals the template name. It is null when the name is
	// empty, the template list is empty or no name matches; in that case deriveSectionCount uses
	// the default count.
	public PortalElementTemplate deriveTemplate()
	{
		PortalElementTemplate result = null;

		if (!getTemplateName().equals("") && !getTemplates().isEmpty())
		{
			for (final PortalElementTemplate template : getTemplates())
			{
				if (template.getName().equals(getTemplateName()))
				{
					result = template;
					break;
				}
			}
		}

		return result;
	}

	public boolean isTemplateMirrored()
	{
		if (_templateMirrored.needUpdate())
		{
			return _templateMirrored.setDerived(deriveTemplateMirrored());
		}
		else
		{
			return _templateMirrored.get();
		}
	}

	public boolean deriveTemplateMirrored()
	{
		// Example: element A without a link gives false; B linked to A gives true; C linked to B
		// gives false again.
		return getLinkedPortalElement() != null ? !getLinkedPortalElement().isTemplateMirrored() : false;
	}

	@Override
	protected void init(final RomObject parent)
	{
		super.init(parent);
	}

	@Override
	public Object getFieldValue(final String field)
	throws NoSuchFieldException
	{
		// Reads by name always go through the getters, so a value that needs an update is derived
		// before it is returned; names not listed here are passed to the superclass.
		switch (field)
		{
			case GLOBAL_ELEMENT_INDEX: return getGlobalElementIndex();
			case "floorZ": return getFloorZ();
			case ELEMENT_HEIGHT: return getElementHeight();
			case FULL_WIDTH_SLOPE: return isFullWidthSlope();
			case MOLD_NAME: return getMoldName();
			case MOLDED: return isMolded();
			case MOLDS: return getMolds();
			case MOLD: return getMold();
			case DECOR_NAME: return getDecorName();
			case DECOR: return getDecor();
			case "fillingName": return getFillingName();
			case "filling": return getFilling();
			case FILLINGS: return getFillings();
			case CATEGORY: return getCategory();
			case MATERIAL_REFERENCE: return getMaterialReference();
			case FILLING_FRAMES: return getFillingFrames();
			case "defaultSectionCount": return getDefaultSectionCount();
			case "linkedNode": return getLinkedNode();
			case "linkedSectionCount": return getLinkedSectionCount();
			case "sectionCount": return getSectionCount();
			case NESTED_SECTION_COUNT: return getNestedSectionCount();
			case "element": return getElement();
			case "sectionLevel": return getSectionLevel();
			case "horizontalSections": return isHorizontalSections();
			case "verticalSections": return isVerticalSections();
			case "leftEdge": return isLeftEdge();
			case "rightEdge": return isRightEdge();
			case "bottomEdge": return isBottomEdge();
			case "topEdge": return isTopEdge();
			case SECTION_INSET_SLOPE: return getSectionInsetSlope();
			case PANEL_INSET_LEFT: return getPanelInsetLeft();
			case PANEL_INSET_RIGHT: return getPanelInsetRight();
			case PANEL_INSET_TOP: return getPanelInsetTop();
			case PANEL_INSET_BOTTOM: return getPanelInsetBottom();
			case PANEL_INSET_SLOPE: return getPanelInsetSlope();
			case PANEL_INSET_SEPARATOR: return getPanelInsetSeparator();
			case EF1: return getEf1();
			case EF2: return getEf2();
			case EF3: return getEf3();
			case EF4: return getEf4();
			case EF5: return getEf5();
			case EF6: return getEf6();
			case EF7: return getEf7();
			case EF8: return getEf8();
			case EF9: return getEf9();
			case EF10: return getEf10();
			case EF11: return getEf11();
			case EF12: return getEf12();
			case EF13: return getEf13();
			case EF14: return getEf14();
			case EF15: return getEf15();
			case EF16: return getEf16();
			case EF17: return getEf17();
			case EF18: return getEf18();
			case EF19: return getEf19();
			case EF20: return getEf20();
			case EF21: return getEf21();
			case EF22: return getEf22();
			case EF23: return getEf23();
			case EF24: return getEf24();
			case EF25: return getEf25();
			case EF26: return getEf26();
			case EF27: return getEf27();
			case EF28: return getEf28();
			case EF29: return getEf29();
			case EF30: return getEf30();
			case EI1: return getEi1();
			case EI2: return getEi2();
			case EI3: return getEi3();
			case EI4: return getEi4();
			case EI5: return getEi5();
			case EI6: return getEi6();
			case EI7: return getEi7();
			case EI8: return getEi8();
			case EI9: return getEi9();
			case EI10: return getEi10();
			case EI11: return getEi11();
			case EI12: return getEi12();
			case EI13: return getEi13();
			case EI14: return getEi14();
			case EI15: return getEi15();
			case EI16: return getEi16();
			case EI17: return getEi17();
			case EI18: return getEi18();
			case EI19: return getEi19();
			case EI20: return getEi20();
			case ES1: return getEs1();
			case ES2: return getEs2();
			case ES3: return getEs3();
			case ES4: return getEs4();
			case ES5: return getEs5();
			case ES6: return getEs6();
			case ES7: return getEs7();
			case ES8: return getEs8();
			case ES9: return getEs9();
			case ES10: return getEs10();
			case ES11: return getEs11();
			case ES12: return getEs12();
			case ES13: return getEs13();
			case ES14: return getEs14();
			case ES15: return getEs15();
			case ES16: return getEs16();
			case ES17: return getEs17();
			case ES18: return getEs18();
			case ES19: return getEs19();
			case ES20: return getEs20();
			case OPTIONS: return getOptions();
			case RAW_PANEL_MASS: return getRawPanelMass();
			case PANEL_MASS: return getPanelMass();
			case FIXED: return isFixed();
			case DOOR: return isDoor();
			case SIDE: return isSide();
			case TOP: return isTop();
			case TEMPLATE_NAME: return getTemplateName();
			case DEFAULT_TEMPLATE_NAME: return getDefaultTemplateName();
			case TEMPLATES: return getTemplates();
			case TEMPLATE: return getTemplate();
			case TEMPLATE_MIRRORED: return isTemplateMirrored();
			default: return super.getFieldValue(field);
		}
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects(final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> type)
	{
		// Inherited references are gathered first, then the molds, decor, fillings, frames, linked
		// node, element, options and templates. Because the getters are used, gathering can
		// trigger derivation of those values.
		super.getReferencedObjects(result, visited, type);

		getReferencedObjects(result, visited, type, getMolds());
		getReferencedObjects(result, visited, type, getMold());
		getReferencedObjects(result, visited, type, getDecor());
		getReferencedObjects(result, visited, type, getFilling());
		getReferencedObjects(result, visited, type, getFillings());
		getReferencedObjects(result, visited, type, getFillingFrames());
		getReferencedObjects(result, visited, type, getLinkedNode());
		getReferencedObjects(result, visited, type, getElement());
		getReferencedObjects(result, visited, type, getOptions());
		getReferencedObjects(result, visited, type, getTemplates());
		getReferencedObjects(result, visited, type, getTemplate());
	}

	@Override
	public boolean containsCategory(final String category)
	{
		// The filling's category counts only when the element has at least one filling frame;
		// otherwise the superclass answers.
		return (!getFillingFrames().isEmpty() && category.equals(getFilling().getCategory())) || super.containsCategory(category);
	}

	@Override
	public boolean containsMaterialType(final String type)
	{
		final BoardMaterial boardMaterial;
		// The filling's board material type is compared, with "" standing in when the filling has
		// no board material, and again only when filling frames exist.
		return (!getFillingFrames().isEmpty() && type.equals(((boardMaterial = getFilling().getBoardMaterial()) == null ? "" : boardMaterial.type))) || super.containsMaterialType(type);
	}

	public boolean hasOption(final String key)
	{
		// Each option helper forwards to the OptionSupport from getOptions and passes this element
		// as context.
		return getOptions().hasOption(key, this);
	}

	public boolean hasOption(final String key, final String expected)
	{
		return getOptions().hasOption(key, expected, this);
	}

	public String getOption(final String key)
	{
		return getOptions().getOption(key, this);
	}

	public int getIntOption(final String key)
	{
		return getOptions().getIntOption(key, this);
	}

	@Override
	public void accept(final Visitor visitor)
	{
		// Visits this element's parts first, then the filling frames in list order, then the
		// sections.
		acceptPartsVisitor(visitor);

		for (final DoorMoldFillingFrame filling : getFillingFrames())
		{
			filling.accept(visitor);
		}

		for (final PortalElementSection section : getSections())
		{
			section.accept(visitor);
		}
	}

	public void applyTemplate(final String templateName)
	{
		// The template name is set explicitly, and the section count plus each section's height
		// and weight go through toDerived so they are computed again from the new template.
		_templateName.set(templateName);

		_sectionCount.toDerived();

		for (final PortalElementSection section : getSections())
		{
			section._height.toDerived();
			section._weight.toDerived();
		}

	}

	// The four section insets follow the same rule as the panel insets: the door system computes
	// them from this element, and they are 0.0 when there is no system.
	@Override
	public double deriveSectionInsetLeft()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getSectionInsetLeft(this) : 0.0;
	}

	@Override
	public double deriveSectionInsetRight()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getSectionInsetRight(this) : 0.0;
	}

	@Override
	public double deriveSectionInsetTop()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getSectionInsetTop(this) : 0.0;
	}

	@Override
	public double deriveSectionInsetBottom()
	{
		final DoorSystem system = getSystem();
		return system != null ? system.getSectionInsetBottom(this) : 0.0;
	}
}
