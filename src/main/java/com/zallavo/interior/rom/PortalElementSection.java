/*
 * Models one section of a door as a node in a tree, whose root is the door element and whose inner
 * nodes are other sections, and derives its layout, template, filling, panels and edge flags on
 * demand. Each getter follows one pattern: if its field does not need an update, the stored value
 * is returned; otherwise the matching derive method computes it and `setDerived` stores it. Most
 * derivations read the parent node, the owning element or the previous sibling, so values cascade
 * down the tree and along the sibling list. A few fields (section count, weight, width, height,
 * filling name) can be set explicitly, and `check()` turns explicit values back into derived ones
 * when they are out of range or redundant. It also raises a `RomException` when a section is
 * smaller than the door system's minimum.
 */
package com.zallavo.interior.rom;

import ab.j3d.Bounds3D;
import ab.j3d.MathTools;
import ab.j3d.Vector3D;

import com.zallavo.product.rom.DoorFilling;
import com.zallavo.product.rom.DoorMold;
import com.zallavo.product.rom.OptionSupport;
import com.zallavo.product.rom.PanelMold;
import com.zallavo.product.rom.PartDefinition;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue.Protection;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;
import java.util.Iterator;

import org.jetbrains.annotations.Nullable;

/**
 * A section's parent is either the door element itself or another section. `deriveTemplate` and
 * the edge and orientation derivations depend on which of the two it is.
 */
public class PortalElementSection
	extends PortalElementNode
{
	/**
	 * Reference to the element (door) this section belongs to.
	 */
	public final ReferenceValue<AbstractPortalElement> _element = new ReferenceValue<>( this , true , Protection.DERIVED , "element" );

	/**
	 * Field identifier for {@link #door}.
	 */
	public static final String DOOR = "door";

	/**
	 * Reference to the door.
	 */
	public final ReferenceValue<AbstractPortalElement> _door = new ReferenceValue<>( this , true , Protection.DERIVED , DOOR );

	/**
	 * Reference to the product of which the door is (part of) a variant.
	 */
	public final ReferenceValue<Product> _product = new ReferenceValue<>( this , true , Protection.DERIVED , "product" );

	/**
	 * Number of sections.
	 */
	public final IntValue _sectionCount = new IntValue( this , false , Protection.EDITABLE , "sectionCount" );

	/**
	 * Nesting level of this section (level of parent plus one).
	 */
	public final IntValue _sectionLevel = new IntValue( this , false , Protection.DERIVED , "sectionLevel" );

	/**
	 * Field identifier for {@link #nestedSectionCount}.
	 */
	public static final String NESTED_SECTION_COUNT = "nestedSectionCount";

	/**
	 * Number of nested sections.
	 */
	public final IntValue _nestedSectionCount = new IntValue( this , false , Protection.DERIVED , NESTED_SECTION_COUNT );

	/**
	 * Sections are aligned horizontally.
	 */
	public final BooleanValue _horizontalSections = new BooleanValue( this , false , Protection.DERIVED , "horizontalSections" );

	/**
	 * Sections are aligned vertically.
	 */
	public final BooleanValue _verticalSections = new BooleanValue( this , false , Protection.DERIVED , "verticalSections" );

	/**
	 * Parts for this section, derived from the door system variant.
	 */
	public final RomAggregation<PartDefinition> _parts = new RomAggregation<>( this , true , Protection.AUTOMATIC , "parts" , new ReferenceValue<>( this , false , Protection.AUTOMATIC , null ) );

	/**
	 * Field identifier for {@link #options}.
	 */
	public static final String OPTIONS = "options";

	/**
	 * Manageable list of options.
	 */
	public final ReferenceValue<OptionSupport> _options = new ReferenceValue<>( this , false , Protection.DERIVED , OPTIONS );

	/**
	 * Field identifier for {@link #sectionIndex}.
	 */
	public static final String SECTION_INDEX = "sectionIndex";

	/**
	 * Section index (within parent).
	 */
	public final IntValue _sectionIndex = new IntValue( this , false , Protection.DERIVED , SECTION_INDEX );

	/**
	 * Field identifier for {@link #firstSection}.
	 */
	public static final String FIRST_SECTION = "firstSection";

	/**
	 * Indicates if this is the first section.
	 */
	public final BooleanValue _firstSection = new BooleanValue( this , false , Protection.DERIVED , FIRST_SECTION );

	/**
	 * Field identifier for {@link #lastSection}.
	 */
	public static final String LAST_SECTION = "lastSection";

	/**
	 * Indicates if this is the last section.
	 */
	public final BooleanValue _lastSection = new BooleanValue( this , false , Protection.DERIVED , LAST_SECTION );

	/**
	 * Part of the outer-most left edge of the section, i.e. the first section
	 * when a direct or indirect child of the door (the <code>element</code>),
	 * as opposed to just the first of multiple horizontal sections.
	 */
	public final BooleanValue _leftEdge = new BooleanValue( this , false , Protection.DERIVED , "leftEdge" );

	/**
	 * Part of the outer-most right edge of the section, i.e. the last section
	 * when a direct or indirect child of the door (the <code>element</code>),
	 * as opposed to just the last of multiple horizontal sections.
	 */
	public final BooleanValue _rightEdge = new BooleanValue( this , false , Protection.DERIVED , "rightEdge" );

	/**
	 * Part of the outer-most bottom edge of the section, i.e. the first section
	 * when a direct or indirect child of the door (the <code>element</code>),
	 * as opposed to just the first of multiple vertical sections.
	 */
	public final BooleanValue _bottomEdge = new BooleanValue( this , false , Protection.DERIVED , "bottomEdge" );

	/**
	 * Part of the outer-most top edge of the section, i.e. the last section
	 * when a direct or indirect child of the door (the <code>element</code>),
	 * as opposed to just the last of multiple vertical sections.
	 */
	public final BooleanValue _topEdge = new BooleanValue( this , false , Protection.DERIVED , "topEdge" );

	/**
	 * Field identifier for {@link #x}.
	 */
	public static final String X = "x";

	/**
	 * X position of left side of section within parent.
	 */
	public final FloatValue _x = new FloatValue( this , false , Protection.DERIVED , X );

	/**
	 * Field identifier for {@link #z}.
	 */
	public static final String Z = "z";

	/**
	 * Z position of bottom of section within parent.
	 */
	public final FloatValue _z = new FloatValue( this , false , Protection.DERIVED , Z );

	/**
	 * Absolute Z position of bottom of section.
	 */
	public final FloatValue _floorZ = new FloatValue( this , false , Protection.DERIVED , "floorZ" );

	/**
	 * Field identifier for {@link #template}.
	 */
	public static final String TEMPLATE = "template";

	/**
	 * Section template that applies to this section.
	 */
	public final ReferenceValue<PortalElementSectionTemplate> _template = new ReferenceValue<>( this , true , Protection.DERIVED , TEMPLATE );

	/**
	 * Field identifier for {@link #templateHeight}.
	 */
	public static final String TEMPLATE_HEIGHT = "templateHeight";

	/**
	 * Height from the section template (0 if there is no template).
	 */
	public final FloatValue _templateHeight = new FloatValue( this , false , Protection.DERIVED , TEMPLATE_HEIGHT );

	/**
	 * Field identifier for {@link #weight}.
	 */
	public static final String WEIGHT = "weight";

	/**
	 * Section weight (defaults to the template weight, or 1 without template).
	 */
	public final FloatValue _weight = new FloatValue( this , false , Protection.EDITABLE , WEIGHT );

	/**
	 * Field identifier for {@link #width}.
	 */
	public static final String WIDTH = "width";

	/**
	 * Total width of portal section.
	 */
	public final FloatValue _width = new FloatValue( this , false , Protection.EDITABLE , WIDTH );

	/**
	 * Field identifier for {@link #height}.
	 */
	public static final String HEIGHT = "height";

	/**
	 * Total height of portal section.
	 */
	public final FloatValue _height = new FloatValue( this , false , Protection.EDITABLE , HEIGHT );

	/**
	 * Name of the filling that was selected for the section.
	 * <p/>
	 * This gets cleared (derived) when it equals the default filling name or
	 * when no filling with this name exists.
	 */
	public final StringValue _fillingName = new StringValue( this , false , Protection.EDITABLE , "fillingName" );

	/**
	 * Field identifier for {@link #defaultFillingName}.
	 */
	public static final String DEFAULT_FILLING_NAME = "defaultFillingName";

	/**
	 * Name of the filling that is used by default, either the selected mold-
	 * decor or the filling selected for the linked section or the parent
	 * door/section.
	 */
	public final StringValue _defaultFillingName = new StringValue( this , false , Protection.DERIVED , DEFAULT_FILLING_NAME );

	/**
	 * Field identifier for {@link #mold}.
	 */
	public static final String MOLD = "mold";

	/**
	 * Mold of the door, if any.
	 */
	public final ReferenceValue<DoorMold> _mold = new ReferenceValue<>( this , true , Protection.DERIVED , MOLD );

	/**
	 * Field identifier for {@link #panelMold}.
	 */
	public static final String PANEL_MOLD = "panelMold";

	/**
	 * Panel mold of the door mold, if any.
	 */
	public final ReferenceValue<PanelMold> _panelMold = new ReferenceValue<>( this , true , Protection.DERIVED , PANEL_MOLD );

	/**
	 * Filling that is used for the section, based on the selected
	 * {@link #fillingName} (if any) and the mold.
	 */
	public final ReferenceValue<DoorFilling> _filling = new ReferenceValue<>( this , true , Protection.DERIVED , "filling" );

	/**
	 * Field identifier for {@link #panel}.
	 */
	public static final String PANEL = "panel";

	/**
	 * Panel.
	 */
	public final ReferenceValue<PortalElementSectionPanel> _panel = new ReferenceValue<>( this , false , Protection.DERIVED , PANEL );

	/**
	 * Field identifier for {@link #backingPanel}.
	 */
	public static final String BACKING_PANEL = "backingPanel";

	/**
	 * Backing panel.
	 */
	public final ReferenceValue<PortalElementSectionPanel> _backingPanel = new ReferenceValue<>( this , false , Protection.DERIVED , BACKING_PANEL );

	/**
	 * Field identifier for {@link #panelFrame}.
	 */
	public static final String PANEL_FRAME = "panelFrame";

	/**
	 * Panel frame for section.
	 */
	public final ReferenceValue<AbstractDerivedPartsFrame> _panelFrame = new ReferenceValue<>( this , true , Protection.DERIVED , PANEL_FRAME );

	/**
	 * Field identifier for {@link #panelPartsFrame}.
	 */
	public static final String PANEL_PARTS_FRAME = "panelPartsFrame";

	/**
	 * Parts frame for section.
	 */
	public final ReferenceValue<PortalElementSectionPanelFrame> _panelPartsFrame = new ReferenceValue<>( this , true , Protection.DERIVED , PANEL_PARTS_FRAME );

	/**
	 * Field identifier for {@link #panelMass}.
	 */
	public static final String PANEL_MASS = "panelMass";

	/**
	 * Mass of all panels in this section.
	 */
	public final FloatValue _panelMass = new FloatValue( this , false , Protection.DERIVED , PANEL_MASS );

	/**
	 * Default number of sections (that of the linked section, or 1).
	 */
	public final IntValue _defaultSectionCount = new IntValue( this , false , Protection.DERIVED , "defaultSectionCount" );

	/**
	 * Number of sections to add if the section is linked.
	 */
	public final IntValue _linkedSectionCount = new IntValue( this , false , Protection.DERIVED , "linkedSectionCount" );

	/**
	 * Linked section, as determined by the parent.
	 */
	public final ReferenceValue<PortalElementSection> _linkedNode = new ReferenceValue<>( this , true , Protection.DERIVED , "linkedNode" );

	/**
	 * Field identifier for {@link #extraPanelInsetLeft}.
	 */
	public static final String EXTRA_PANEL_INSET_LEFT = "extraPanelInsetLeft";

	/**
	 * Extra panel inset at the left side.
	 */
	public final FloatValue _extraPanelInsetLeft = new FloatValue( this , false , Protection.DERIVED , EXTRA_PANEL_INSET_LEFT );

	/**
	 * Field identifier for {@link #extraPanelInsetRight}.
	 */
	public static final String EXTRA_PANEL_INSET_RIGHT = "extraPanelInsetRight";

	/**
	 * Extra panel inset at the right side.
	 */
	public final FloatValue _extraPanelInsetRight = new FloatValue( this , false , Protection.DERIVED , EXTRA_PANEL_INSET_RIGHT );

	/**
	 * Field identifier for {@link #extraPanelInsetTop}.
	 */
	public static final String EXTRA_PANEL_INSET_TOP = "extraPanelInsetTop";

	/**
	 * Extra panel inset at the top.
	 */
	public final FloatValue _extraPanelInsetTop = new FloatValue( this , false , Protection.DERIVED , EXTRA_PANEL_INSET_TOP );

	/**
	 * Field identifier for {@link #extraPanelInsetBottom}.
	 */
	public static final String EXTRA_PANEL_INSET_BOTTOM = "extraPanelInsetBottom";

	/**
	 * Extra panel inset at the bottom.
	 */
	public final FloatValue _extraPanelInsetBottom = new FloatValue( this , false , Protection.DERIVED , EXTRA_PANEL_INSET_BOTTOM );

	/**
	 * Create portal element section.
	 *
	 * @param model ROM for this portal instance.
	 */
	public PortalElementSection( final RomModel<?> model )
	{
		// Field initializers run before this constructor body, so every field object already
		// exists when it is registered below.
		super( model );

		// Registers each field with the ROM object. The names given to the field constructors are
		// the same names handled by `getFieldValue`.
		addField( _element );
		addField( _door );
		addField( _product );
		addField( _sectionCount );
		addField( _sectionLevel );
		addField( _nestedSectionCount );
		addField( _horizontalSections );
		addField( _verticalSections );
		addField( _parts );
		addField( _options );
		addField( _sectionIndex );
		addField( _firstSection );
		addField( _lastSection );
		addField( _leftEdge );
		addField( _rightEdge );
		addField( _bottomEdge );
		addField( _topEdge );
		addField( _x );
		addField( _z );
		addField( _floorZ );
		addField( _template );
		addField( _templateHeight );
		addField( _weight );
		addField( _width );
		addField( _height );
		addField( _fillingName );
		addField( _defaultFillingName );
		addField( _mold );
		addField( _panelMold );
		addField( _filling );
		addField( _panel );
		addField( _backingPanel );
		addField( _panelFrame );
		addField( _panelPartsFrame );
		addField( _panelMass );
		addField( _defaultSectionCount );
		addField( _linkedSectionCount );
		addField( _linkedNode );
		addField( _extraPanelInsetLeft );
		addField( _extraPanelInsetRight );
		addField( _extraPanelInsetTop );
		addField( _extraPanelInsetBottom );
	}

	/**
	 * Create portal element section.
	 *
	 * @param model  ROM for portal instance.  Only used if no parent is
	 *               given; otherwise the ROM associated with parent is used.
	 * @param parent Section parent.
	 */
	public PortalElementSection( final RomModel<?> model , @Nullable final PortalElementNode parent )
	{
		// When a parent is given, its ROM is used instead of `model`, so a section always lives in
		// the same model as its parent.
		this( parent != null ? parent.getROM() : model );

		// Attaches the parent only after the delegated constructor has registered every field.
		init( parent );
	}

	/**
	 * Runs the base checks first, then weight, width, height and filling defaults. A
	 * `RomException` from the width or height check stops the checks that follow it.
	 */
	@Override
	protected void check()
	throws RomException
	{
		super.check();
		check_weight();
		check_width();
		check_height();
		check_useDefaults();
	}

	@Override
	public AbstractPortalElement getElement()
	{
		// Caching pattern shared by every getter here: `setDerived` stores the derived value and
		// returns it, so later calls skip the derivation until the field is marked as needing an
		// update.
		return !_element.needUpdate() ? _element.get() : _element.setDerived( deriveElement() );
	}

	public AbstractPortalElement deriveElement()
	{
		// Walks up the tree through the parent, so every section in one tree resolves to the same
		// element. A parent must be present.
		return getParent().getElement();
	}

	public AbstractPortalElement getDoor()
	{
		return !_door.needUpdate() ? _door.get() : _door.setDerived( deriveDoor() );
	}

	public AbstractPortalElement deriveDoor()
	{
		// The door is the same object as the element.
		return getElement();
	}

	@Override
	public Product getProduct()
	{
		return !_product.needUpdate() ? _product.get() : _product.setDerived( deriveProduct() );
	}

	public Product deriveProduct()
	{
		return getElement().getProduct();
	}

	@Override
	public int getSectionCount()
	{
		return !_sectionCount.needUpdate() ? _sectionCount.get() : _sectionCount.setDerived( deriveSectionCount() );
	}

	public int deriveSectionCount()
	{
		// A section has as many subsections as its template has section templates. Without a
		// template it has 0, which makes it a leaf.
		final PortalElementSectionTemplate t = getTemplate(); return ( t != null ) ? t.getSections().size() : 0;
	}

	public void setSectionCount( final int sectionCount )
	{
		// Stores an explicit count. `check()` does not validate this value.
		_sectionCount.set( sectionCount );
	}

	@Override
	public int getSectionLevel()
	{
		return !_sectionLevel.needUpdate() ? _sectionLevel.get() : _sectionLevel.setDerived( deriveSectionLevel() );
	}

	public int deriveSectionLevel()
	{
		// One deeper than the parent. For example, a section under a section at level 2 is at
		// level 3.
		return getParent().getSectionLevel() + 1;
	}

	/**
	 * Get number of nested sections.
	 *
	 * @return Number of nested sections.
	 */
	public int getNestedSectionCount()
	{
		return !_nestedSectionCount.needUpdate() ? _nestedSectionCount.get() : _nestedSectionCount.setDerived( deriveNestedSectionCount() );
	}

	/**
	 * Get number of nested sections (1 if this section has no sections).
	 *
	 * @return Number of nested sections.
	 */
	public int deriveNestedSectionCount()
	{
		// A leaf counts as one. Otherwise the counts of the direct children are summed
		// recursively. For example, two children where one is a leaf and the other holds three
		// leaves gives 1 + 3 = 4.
		int result = 0; if ( getSectionCount() == 0 ) { result = 1; } else { for ( final PortalElementSection section : getSections() ) { result += section.getNestedSectionCount(); } } return result;
	}

	@Override
	public boolean isHorizontalSections()
	{
		return !_horizontalSections.needUpdate() ? _horizontalSections.get() : _horizontalSections.setDerived( deriveHorizontalSections() );
	}

	public boolean deriveHorizontalSections()
	{
		// Orientation alternates by level: a section splits the opposite way to its parent, so the
		// rows of a horizontally split parent are themselves split vertically, and so on down the
		// tree.
		return !getParent().isHorizontalSections();
	}

	@Override
	public boolean isVerticalSections()
	{
		return !_verticalSections.needUpdate() ? _verticalSections.get() : _verticalSections.setDerived( deriveVerticalSections() );
	}

	public boolean deriveVerticalSections()
	{
		// Mirrors `deriveHorizontalSections`, inverting the parent's vertical flag.
		return !getParent().isVerticalSections();
	}

	@Override
	public AugmentedList<PartDefinition> getParts()
	{
		// The aggregation is refilled in place by `deriveParts`, and `updateDone` then clears its
		// update flag and returns it.
		if ( _parts.needUpdate() )
		{
			deriveParts();
			return _parts.updateDone();
		}

		return _parts;
	}

	public void deriveParts()
	{
		// Parts come from the element's system variant. When there is no variant the list is
		// emptied rather than left with stale parts.
		final AbstractPortalElement element = getElement(); final DoorSystemVariant systemVariant = element.getSystemVariant(); if ( systemVariant != null ) { _parts.setAll( systemVariant.getElementSectionParts() ); } else { _parts.clear(); }
	}

	public OptionSupport getOptions()
	{
		return !_options.needUpdate() ? _options.get() : _options.setDerived( deriveOptions() );
	}

	public OptionSupport deriveOptions()
	{
		// Reuses the existing `OptionSupport` instance once created, so its identity stays stable
		// across derivations. Each derivation refreshes it from the element's system name and
		// options.
		OptionSupport result = _options.get(); if ( result == null ) { result = new OptionSupport( _model , null ); } final AbstractPortalElement element = getElement(); result.update( element.getSystemName() , element.getOptions() ); return result;
	}

	public int getSectionIndex()
	{
		return !_sectionIndex.needUpdate() ? _sectionIndex.get() : _sectionIndex.setDerived( deriveSectionIndex() );
	}

	public int deriveSectionIndex()
	{
		// Position in the parent's section list. This is -1 if this section is not in that list.
		return getParent().getSections().indexOf( this );
	}

	public boolean isFirstSection()
	{
		return !_firstSection.needUpdate() ? _firstSection.get() : _firstSection.setDerived( deriveFirstSection() );
	}

	public boolean deriveFirstSection()
	{
		// Identity comparison with the parent's first child, not equality.
		return ( this == getParent().getSections().getFirst() );
	}

	public boolean isLastSection()
	{
		return !_lastSection.needUpdate() ? _lastSection.get() : _lastSection.setDerived( deriveLastSection() );
	}

	public boolean deriveLastSection()
	{
		return ( this == getParent().getSections().getLast() );
	}

	@Override
	public boolean isLeftEdge()
	{
		return !_leftEdge.needUpdate() ? _leftEdge.get() : _leftEdge.setDerived( deriveLeftEdge() );
	}

	public boolean deriveLeftEdge()
	{
		// If the parent splits horizontally, only the first child touches the parent's left side.
		// Otherwise every child inherits the parent's left-edge flag. For example, under a
		// vertically split door, all stacked sections are on the left edge.
		return getParent().isHorizontalSections() ? isFirstSection() : getParent().isLeftEdge();
	}

	@Override
	public boolean isRightEdge()
	{
		return !_rightEdge.needUpdate() ? _rightEdge.get() : _rightEdge.setDerived( deriveRightEdge() );
	}

	public boolean deriveRightEdge()
	{
		// If the parent splits horizontally, only the last child is on the right edge. Otherwise
		// the flag is inherited from the parent.
		return getParent().isHorizontalSections() ? isLastSection() : getParent().isRightEdge();
	}

	@Override
	public boolean isBottomEdge()
	{
		return !_bottomEdge.needUpdate() ? _bottomEdge.get() : _bottomEdge.setDerived( deriveBottomEdge() );
	}

	public boolean deriveBottomEdge()
	{
		// If the parent splits vertically, the first child (the lowest one) is on the bottom edge.
		// Otherwise the flag is inherited from the parent.
		return getParent().isVerticalSections() ? isFirstSection() : getParent().isBottomEdge();
	}

	@Override
	public boolean isTopEdge()
	{
		return !_topEdge.needUpdate() ? _topEdge.get() : _topEdge.setDerived( deriveTopEdge() );
	}

	public boolean deriveTopEdge()
	{
		// If the parent splits vertically, the last child (the topmost one) is on the top edge.
		// Otherwise the flag is inherited from the parent.
		return getParent().isVerticalSections() ? isLastSection() : getParent().isTopEdge();
	}

	public double getX()
	{
		return !_x.needUpdate() ? _x.get() : _x.setDerived( deriveX() );
	}

	public double deriveX()
	{
		// The first section, and every section of a vertically stacked parent, starts at the
		// parent's left inset. Otherwise x is the end of the previous sibling. For example, with
		// inset 20 and widths 300 and 400, the second section gets x = 320 and the third gets x =
		// 720. This recurses through all earlier siblings.
		double result = 0.0; final int sectionIndex = getSectionIndex(); if ( ( sectionIndex == 0 ) || getParent().isVerticalSections() ) { result = getParent().getSectionInsetLeft(); } else { final PortalElementSection previous = getParent().getSections().get( sectionIndex - 1 ); result = previous.getX() + previous.getWidth(); } return result;
	}

	public double getZ()
	{
		return !_z.needUpdate() ? _z.get() : _z.setDerived( deriveZ() );
	}

	public double deriveZ()
	{
		// Same scheme as `deriveX` along Z. The first section, and every section of a horizontally
		// split parent, starts at the parent's bottom inset. Otherwise z is the previous sibling's
		// z plus its height.
		double result = 0.0; final int sectionIndex = getSectionIndex(); if ( ( sectionIndex == 0 ) || getParent().isHorizontalSections() ) { result = getParent().getSectionInsetBottom(); } else { final PortalElementSection previous = getParent().getSections().get( sectionIndex - 1 ); result = previous.getZ() + previous.getHeight(); } return result;
	}

	@Override
	public double getFloorZ()
	{
		return !_floorZ.needUpdate() ? _floorZ.get() : _floorZ.setDerived( deriveFloorZ() );
	}

	public double deriveFloorZ()
	{
		// Converts the relative z into an absolute value by adding the parent's absolute floor Z.
		// This recurses up to the element.
		return getParent().getFloorZ() + getZ();
	}

	public PortalElementSectionTemplate getTemplate()
	{
		return !_template.needUpdate() ? _template.get() : _template.setDerived( deriveTemplate() );
	}

	/**
	 * Pick the section template at this section's index from the parent's
	 * template; the index is reversed for mirrored horizontal templates.
	 *
	 * @return Section template; <code>null</code> if none applies.
	 */
	public PortalElementSectionTemplate deriveTemplate()
	{
		// Takes the section template list from the element's template or from the parent section's
		// template, depending on the parent. Sections whose index is at or past the template count
		// get no template. For a mirrored template under a horizontally split parent, the index is
		// reversed. For example, with 3 templates, index 0 maps to template 2.
		final AbstractPortalElement element = getElement(); final PortalElementNode parent = getParent(); PortalElementSectionTemplate result = null; boolean hasTemplate; if ( parent == element ) { hasTemplate = ( element.getTemplate() != null ); } else { final PortalElementSection parentSection = (PortalElementSection) parent; hasTemplate = ( parentSection.getTemplate() != null ); } if ( hasTemplate ) { final AugmentedList<PortalElementSectionTemplate> sectionTemplates; if ( parent == element ) { sectionTemplates = element.getTemplate().getSections(); } else { final PortalElementSection parentSection = (PortalElementSection) parent; sectionTemplates = parentSection.getTemplate().getSections(); } final int sectionTemplateCount = sectionTemplates.size(); final int sectionIndex = getSectionIndex(); if ( sectionIndex < sectionTemplateCount ) { final int templateIndex; if ( parent.isHorizontalSections() && element.isTemplateMirrored() ) { templateIndex = sectionTemplateCount - sectionIndex - 1; } else { templateIndex = sectionIndex; } result = sectionTemplates.get( templateIndex ); } } return result;
	}

	public double getTemplateHeight()
	{
		return !_templateHeight.needUpdate() ? _templateHeight.get() : _templateHeight.setDerived( deriveTemplateHeight() );
	}

	public double deriveTemplateHeight()
	{
		// The template computes its height with this section as context.
		return ( getTemplate() != null ) ? getTemplate().getHeight( this ) : 0.0;
	}

	public double getWeight()
	{
		return !_weight.needUpdate() ? _weight.get() : _weight.setDerived( deriveWeight() );
	}

	public double deriveWeight()
	{
		// Without a template, every section gets weight 1, so weights stay equal.
		return ( getTemplate() != null ) ? getTemplate().getWeight( this ) : 1.0;
	}

	public void setWeight( final double weight )
	{
		// `check_weight` reverts this explicit value to derived when it is not above 0 or exceeds
		// 10.
		_weight.set( weight );
	}

	public double getWidth()
	{
		return !_width.needUpdate() ? _width.get() : _width.setDerived( deriveWidth() );
	}

	public double deriveWidth()
	{
		// The parent decides the default width for this section.
		return getParent().getDefaultSectionWidth( this );
	}

	public void setWidth( final double width )
	{
		_width.set( width );
	}

	public double getHeight()
	{
		return !_height.needUpdate() ? _height.get() : _height.setDerived( deriveHeight() );
	}

	public double deriveHeight()
	{
		// The parent decides the default height for this section.
		return getParent().getDefaultSectionHeight( this );
	}

	public void setHeight( final double height )
	{
		_height.set( height );
	}

	@Override
	public String getFillingName()
	{
		return !_fillingName.needUpdate() ? _fillingName.get() : _fillingName.setDerived( deriveFillingName() );
	}

	public String deriveFillingName()
	{
		// Without an explicit choice, the filling name is the default filling name.
		return getDefaultFillingName();
	}

	public void setFillingName( final String fillingName )
	{
		_fillingName.set( fillingName );
	}

	public String getDefaultFillingName()
	{
		return !_defaultFillingName.needUpdate() ? _defaultFillingName.get() : _defaultFillingName.setDerived( deriveDefaultFillingName() );
	}

	public String deriveDefaultFillingName()
	{
		// With a mold, the element's decor name is the default. Otherwise the name comes from the
		// linked section if there is one, and from the parent if not.
		String result = ""; final AbstractPortalElement element = getElement(); if ( getMold() != null ) { result = element.getDecorName(); } else { final PortalElementSection linkedSection = getLinkedNode(); result = ( linkedSection != null ) ? linkedSection.getFillingName() : getParent().getFillingName(); } return result;
	}

	public DoorMold getMold()
	{
		return !_mold.needUpdate() ? _mold.get() : _mold.setDerived( deriveMold() );
	}

	public DoorMold deriveMold()
	{
		// The mold is taken from the element, so every section of one door shares it.
		return getElement().getMold();
	}

	public PanelMold getPanelMold()
	{
		return !_panelMold.needUpdate() ? _panelMold.get() : _panelMold.setDerived( derivePanelMold() );
	}

	public PanelMold derivePanelMold()
	{
		// There is no panel mold without a door mold.
		final DoorMold mold = getMold(); return ( mold == null ) ? null : mold.getPanelMold();
	}

	@Override
	public DoorFilling getFilling()
	{
		return !_filling.needUpdate() ? _filling.get() : _filling.setDerived( deriveFilling() );
	}

	public DoorFilling deriveFilling()
	{
		// With a mold, the element's decor is the filling. Otherwise a chosen name that differs
		// from the default is looked up among the element's fillings. If it equals the default or
		// matches no filling, the explicit name is reverted to derived as a side effect, and the
		// filling is inherited from the linked section or the parent.
		DoorFilling result = null; final AbstractPortalElement element = getElement(); if ( getMold() != null ) { result = element.getDecor(); } else { final String fillingName = getFillingName(); final PortalElementSection linkedSection = getLinkedNode(); if ( !fillingName.equals( getDefaultFillingName() ) ) { final AugmentedList<DoorFilling> fillings = element.getFillings(); if ( !fillings.isEmpty() ) { for ( final DoorFilling filling : fillings ) { if ( fillingName.equals( filling.getName() ) ) { result = filling; break; } } } } if ( result == null ) { _fillingName.toDerived(); result = ( linkedSection != null ) ? linkedSection.getFilling() : getParent().getFilling(); } } return result;
	}

	public PortalElementSectionPanel getPanel()
	{
		return !_panel.needUpdate() ? _panel.get() : _panel.setDerived( derivePanel() );
	}

	public PortalElementSectionPanel derivePanel()
	{
		// Only leaf sections get a panel, and an existing panel object is reused rather than
		// replaced. Sections with children get null.
		return getSections().isEmpty() ? ( _panel.get() != null ) ? _panel.get() : new PortalElementSectionPanel( _model , this , false ) : null;
	}

	public PortalElementSectionPanel getBackingPanel()
	{
		return !_backingPanel.needUpdate() ? _backingPanel.get() : _backingPanel.setDerived( deriveBackingPanel() );
	}

	public PortalElementSectionPanel deriveBackingPanel()
	{
		// A backing panel exists only when the filling has a backing board material. A previously
		// created one is reused.
		PortalElementSectionPanel result = null; final DoorFilling filling = getFilling(); if ( ( filling != null ) && ( filling.getBackingBoardMaterial() != null ) ) { result = _backingPanel.get(); if ( result == null ) { result = new PortalElementSectionPanel( _model , this , true ); } } return result;
	}

	public AbstractDerivedPartsFrame getPanelFrame()
	{
		return !_panelFrame.needUpdate() ? _panelFrame.get() : _panelFrame.setDerived( derivePanelFrame() );
	}

	public AbstractDerivedPartsFrame derivePanelFrame()
	{
		// Once created, the panel frame object is kept. The first time, a new panel frame (created
		// with `true`) is wrapped in a `LimitedPortalElementSectionPanelFrame`.
		return ( _panelFrame.get() != null ) ? _panelFrame.get() : new LimitedPortalElementSectionPanelFrame( _model , new PortalElementSectionPanelFrame( _model , this , true ) );
	}

	public PortalElementSectionPanelFrame getPanelPartsFrame()
	{
		return !_panelPartsFrame.needUpdate() ? _panelPartsFrame.get() : _panelPartsFrame.setDerived( derivePanelPartsFrame() );
	}

	public PortalElementSectionPanelFrame derivePanelPartsFrame()
	{
		// The parts frame is created with `false` and reused once it exists.
		return ( _panelPartsFrame.get() != null ) ? _panelPartsFrame.get() : new PortalElementSectionPanelFrame( _model , this , false );
	}

	public double getPanelMass()
	{
		return !_panelMass.needUpdate() ? _panelMass.get() : _panelMass.setDerived( derivePanelMass() );
	}

	public double derivePanelMass()
	{
		// Adds the panel's mass and, if present, the backing panel's mass. It stays 0 when this
		// section or its panel is not valid, and the backing panel is counted only alongside a
		// valid panel.
		double result = 0.0; if ( isValid() ) { final PortalElementSectionPanel panel = getPanel(); if ( ( panel != null ) && panel.isValid() ) { result += panel.getMass(); final PortalElementSectionPanel backingPanel = getBackingPanel(); if ( backingPanel != null ) { result += backingPanel.getMass(); } } } return result;
	}

	@Override
	public int getDefaultSectionCount()
	{
		return !_defaultSectionCount.needUpdate() ? _defaultSectionCount.get() : _defaultSectionCount.setDerived( deriveDefaultSectionCount() );
	}

	public int deriveDefaultSectionCount()
	{
		// Follows the linked section's count, or 1 when there is no linked section.
		final PortalElementSection linkedSection = getLinkedNode(); return ( linkedSection != null ) ? linkedSection.getSectionCount() : 1;
	}

	@Override
	public int getLinkedSectionCount()
	{
		return !_linkedSectionCount.needUpdate() ? _linkedSectionCount.get() : _linkedSectionCount.setDerived( deriveLinkedSectionCount() );
	}

	public int deriveLinkedSectionCount()
	{
		// Same value as `getDefaultSectionCount`.
		return getDefaultSectionCount();
	}

	@Override
	public PortalElementSection getLinkedNode()
	{
		return !_linkedNode.needUpdate() ? _linkedNode.get() : _linkedNode.setDerived( deriveLinkedNode() );
	}

	public PortalElementSection deriveLinkedNode()
	{
		// The parent chooses which section, if any, this one is linked to.
		return getParent().getLinkedSection( this );
	}

	public double getExtraPanelInsetLeft()
	{
		return !_extraPanelInsetLeft.needUpdate() ? _extraPanelInsetLeft.get() : _extraPanelInsetLeft.setDerived( deriveExtraPanelInsetLeft() );
	}

	public double deriveExtraPanelInsetLeft()
	{
		// Extra insets come from the door system, which is given this section as context. Without
		// a system they are 0.
		final DoorSystem system = getSystem(); return ( system != null ) ? system.getExtraPanelInsetLeft( this ) : 0.0;
	}

	public double getExtraPanelInsetRight()
	{
		return !_extraPanelInsetRight.needUpdate() ? _extraPanelInsetRight.get() : _extraPanelInsetRight.setDerived( deriveExtraPanelInsetRight() );
	}

	public double deriveExtraPanelInsetRight()
	{
		final DoorSystem system = getSystem(); return ( system != null ) ? system.getExtraPanelInsetRight( this ) : 0.0;
	}

	public double getExtraPanelInsetTop()
	{
		return !_extraPanelInsetTop.needUpdate() ? _extraPanelInsetTop.get() : _extraPanelInsetTop.setDerived( deriveExtraPanelInsetTop() );
	}

	public double deriveExtraPanelInsetTop()
	{
		final DoorSystem system = getSystem(); return ( system != null ) ? system.getExtraPanelInsetTop( this ) : 0.0;
	}

	public double getExtraPanelInsetBottom()
	{
		return !_extraPanelInsetBottom.needUpdate() ? _extraPanelInsetBottom.get() : _extraPanelInsetBottom.setDerived( deriveExtraPanelInsetBottom() );
	}

	public double deriveExtraPanelInsetBottom()
	{
		final DoorSystem system = getSystem(); return ( system != null ) ? system.getExtraPanelInsetBottom( this ) : 0.0;
	}

	protected void init( final PortalElementNode parent )
	{
		// Delegates to the superclass init.
		super.init( parent );
	}

	@Override
	@Nullable
	public Object getFieldValue( final String field )
	throws NoSuchFieldException
	{
		@Nullable
		final Object result;
		// Maps each field name to its getter, so reading a value by name runs the same derivation
		// as a direct call. Names not listed here are passed to the superclass.
		switch ( field )
		{
			case "element"                : result = getElement(); break;
			case DOOR                     : result = getDoor(); break;
			case "product"                : result = getProduct(); break;
			case "sectionCount"           : result = getSectionCount(); break;
			case "sectionLevel"           : result = getSectionLevel(); break;
			case NESTED_SECTION_COUNT     : result = getNestedSectionCount(); break;
			case "horizontalSections"     : result = isHorizontalSections(); break;
			case "verticalSections"       : result = isVerticalSections(); break;
			case "parts"                  : result = getParts(); break;
			case OPTIONS                  : result = getOptions(); break;
			case SECTION_INDEX            : result = getSectionIndex(); break;
			case FIRST_SECTION            : result = isFirstSection(); break;
			case LAST_SECTION             : result = isLastSection(); break;
			case "leftEdge"               : result = isLeftEdge(); break;
			case "rightEdge"              : result = isRightEdge(); break;
			case "bottomEdge"             : result = isBottomEdge(); break;
			case "topEdge"                : result = isTopEdge(); break;
			case X                        : result = getX(); break;
			case Z                        : result = getZ(); break;
			case "floorZ"                 : result = getFloorZ(); break;
			case TEMPLATE                 : result = getTemplate(); break;
			case TEMPLATE_HEIGHT          : result = getTemplateHeight(); break;
			case WEIGHT                   : result = getWeight(); break;
			case WIDTH                    : result = getWidth(); break;
			case HEIGHT                   : result = getHeight(); break;
			case "fillingName"            : result = getFillingName(); break;
			case DEFAULT_FILLING_NAME     : result = getDefaultFillingName(); break;
			case MOLD                     : result = getMold(); break;
			case PANEL_MOLD               : result = getPanelMold(); break;
			case "filling"                : result = getFilling(); break;
			case PANEL                    : result = getPanel(); break;
			case BACKING_PANEL            : result = getBackingPanel(); break;
			case PANEL_FRAME              : result = getPanelFrame(); break;
			case PANEL_PARTS_FRAME        : result = getPanelPartsFrame(); break;
			case PANEL_MASS               : result = getPanelMass(); break;
			case "defaultSectionCount"    : result = getDefaultSectionCount(); break;
			case "linkedSectionCount"     : result = getLinkedSectionCount(); break;
			case "linkedNode"             : result = getLinkedNode(); break;
			case EXTRA_PANEL_INSET_LEFT   : result = getExtraPanelInsetLeft(); break;
			case EXTRA_PANEL_INSET_RIGHT  : result = getExtraPanelInsetRight(); break;
			case EXTRA_PANEL_INSET_TOP    : result = getExtraPanelInsetTop(); break;
			case EXTRA_PANEL_INSET_BOTTOM : result = getExtraPanelInsetBottom(); break;
			default                       : result = super.getFieldValue( field ); break;
		}

		return result;
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result , final Collection<RomObject> visited , final Class<? extends T> filter )
	{
		// The superclass references are collected first.
		super.getReferencedObjects( result , visited , filter );

		// Each getter called here may trigger a derivation, so collecting references can create
		// panels, frames or options that did not exist yet.
		getReferencedObjects( result , visited , filter , getElement() );
		getReferencedObjects( result , visited , filter , getDoor() );
		getReferencedObjects( result , visited , filter , getProduct() );
		getReferencedObjects( result , visited , filter , getParts() );
		getReferencedObjects( result , visited , filter , getOptions() );
		getReferencedObjects( result , visited , filter , getTemplate() );
		getReferencedObjects( result , visited , filter , getMold() );
		getReferencedObjects( result , visited , filter , getPanelMold() );
		getReferencedObjects( result , visited , filter , getFilling() );
		getReferencedObjects( result , visited , filter , getPanel() );
		getReferencedObjects( result , visited , filter , getBackingPanel() );
		getReferencedObjects( result , visited , filter , getPanelFrame() );
		getReferencedObjects( result , visited , filter , getPanelPartsFrame() );
		getReferencedObjects( result , visited , filter , getLinkedNode() );
	}

	@Override
	public PortalElementNode getParent()
	{
		// Narrows the parent type to `PortalElementNode`.
		return (PortalElementNode)super.getParent();
	}

	public boolean hasOption( final String name )
	{
		// Option lookups pass this section as the context for evaluation.
		return getOptions().hasOption( name , this );
	}

	public boolean hasOption( final String optionName , final String valueName )
	{
		return getOptions().hasOption( optionName , valueName , this );
	}

	public String getOption( final String name )
	{
		return getOptions().getOption( name , this );
	}

	public int getIntOption( final String name )
	{
		return getOptions().getIntOption( name , this );
	}

	/**
	 * Update fillingName for this and all children.
	 *
	 * @param fillingName Filling name to change to.
	 */
	public void changeFillingName( final String fillingName )
	{
		// Makes the name explicit on this section and recursively on every descendant.
		// `check_useDefaults` later reverts any section where the name equals its default.
		_fillingName.set( fillingName );

		for ( final PortalElementSection section : getSections() )
		{
			section.changeFillingName( fillingName );
		}
	}

	@Override
	public void accept( final Visitor visitor )
	{
		// Invalid sections contribute nothing, not even their children.
		if ( isValid() )
		{
			acceptPartsVisitor( visitor );

			// Panel frame parts, the panel and then the backing panel are visited only for a valid
			// panel. Child sections are visited afterwards.
			final PortalElementSectionPanel panel = getPanel();
			if ( ( panel != null ) && panel.isValid() )
			{
				getPanelPartsFrame().acceptPartsVisitor( visitor );
				panel.accept( visitor );

				final PortalElementSectionPanel backingPanel = getBackingPanel();
				if ( backingPanel != null ) backingPanel.accept( visitor );
			}

			for ( final PortalElementSection section : getSections() )
			{
				section.accept( visitor );
			}
		}
	}

	@Override
	public boolean containsCategory( String category )
	{
		final PortalElementSectionPanel panel = getPanel();

		// A leaf section answers from its panel's category. A section with children defers to the
		// superclass.
		return ( panel != null ) ? category.equals( panel.getCategory() ) : super.containsCategory( category );
	}

	@Override
	public boolean containsMaterialType( String materialType )
	{
		final PortalElementSectionPanel panel = getPanel();

		// Same rule as `containsCategory`, using the panel's material type code.
		return ( panel != null ) ? materialType.equals( panel.getMaterialTypeCode() ) : super.containsMaterialType( materialType );
	}

	@Override
	public Bounds3D deriveBaseLimits()
	{
		final double x1 = getX();
		// Negative sizes are clamped to 0 so the bounds never invert. The bounds are flat, with y
		// = 0 in the XZ plane.
		final double x2 = getX() + Math.max( 0.0 , getWidth() );
		final double z1 = getZ();
		final double z2 = z1 + Math.max( 0.0 , getHeight() );

		return new Bounds3D( new Vector3D( x1 , 0.0 , z1 ) , new Vector3D( x2 , 0.0 , z2 ) );
	}

	@Override
	public double deriveSlopeOffset()
	{
		// Only leaf sections take the element's section inset slope. Sections with children get 0.
		return getSections().isEmpty() ? getElement().getSectionInsetSlope() : 0.0;
	}

	public void check_weight()
	throws RomException
	{
		// Weights that are 0 or almost 0, negative, or above 10 fall back to the derived weight.
		// For example, 0 and 12 are both reverted, while 10 is kept.
		if ( MathTools.lessOrAlmostEqual( getWeight() , 0.0 ) || ( getWeight() > 10.0 ) )
		{
			_weight.toDerived();
		}
	}

	public void check_width()
	throws RomException
	{
		final PortalElementNode parent = getParent();
		// An explicit width matters only when this section sits among several horizontally
		// arranged siblings. For a vertically stacked parent or a single child, the parent sets
		// the width, so the explicit value is dropped.
		if ( _width.isExplicit() )
		{
			final AugmentedList<PortalElementSection> sections = parent.getSections();
			if ( parent.isVerticalSections() || ( sections.size() <= 1 ) )
			{
				_width.toDerived();
			}
			else
			{
				// If this is the last sibling and every sibling, including this one, has an
				// explicit width, this section's width reverts to derived. That leaves at least
				// one width for the parent to derive.
				if ( this == sections.getLast() )
				{
					boolean update = true;
					for ( final PortalElementSection section : sections )
					{
						if ( !section._width.isExplicit() ) { update = false; break; }
						if ( section == this ) break;
					}
					if ( update ) _width.toDerived();
				}
			}
		}

		final DoorSystem system = getElement().getSystem();
		// Without a system the minimum is 0.
		final double minimumWidth = ( system == null ) ? 0.0 : system.getMinimumSectionWidth();
		// The smaller of the section width and the value from `getDx` is checked. For example,
		// width 250, dx 240 and minimum 300 raise the error, with 240 and 300 formatted as
		// lengths.
		final double width = Math.min( getWidth() , getDx() );

		if ( width < minimumWidth )
		{
			throw new RomException( this , 1 , "minimumSectionWidthExceeded" ,
			                        _model.formatLength( width ) , _model.formatLength( minimumWidth ) );
		}
	}

	public void check_height()
	throws RomException
	{
		final PortalElementNode parent = getParent();
		if ( _height.isExplicit() )
		{
			final AugmentedList<PortalElementSection> sections = parent.getSections();
			// Same as `check_width` along the vertical axis. An explicit height is also dropped
			// when the parent links section heights.
			if ( parent.isHorizontalSections() || ( sections.size() <= 1 ) || parent.isLinkedSectionHeights() )
			{
				_height.toDerived();
			}
			else
			{
				if ( this == sections.getLast() )
				{
					boolean update = true;
					for ( final PortalElementSection section : sections )
					{
						if ( !section._height.isExplicit() ) { update = false; break; }
						if ( section == this ) break;
					}
					if ( update ) _height.toDerived();
				}
			}
		}

		final DoorSystem system = getElement().getSystem();
		// Unlike the width check, the height minimum is enforced only when a door system exists.
		if ( system != null )
		{
			final double minimumHeight = system.getMinimumSectionHeight();
			final double height = Math.min( getHeight() , getDz() );

			if ( height < minimumHeight )
			{
				throw new RomException( this , 1 , "minimumSectionHeightExceeded" ,
				                        _model.formatLength( height ) , _model.formatLength( minimumHeight ) );
			}
		}
	}

	public void check_useDefaults()
	throws RomException
	{
		// An explicit filling name equal to the default adds nothing, so it reverts to derived.
		if ( _fillingName.isExplicit() && getFillingName().equals( getDefaultFillingName() ) ) _fillingName.toDerived();
	}
}
