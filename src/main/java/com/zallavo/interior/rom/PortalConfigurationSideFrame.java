/*
 * Models one side frame, left or right, of a portal configuration, with every value derived lazily
 * from the parent PortalConfiguration and its door system. Each getter checks needUpdate, calls
 * its derive method and caches the result via setDerived, so derive methods chain through other
 * getters; width, section count and insets all hinge on isLeft. Section elements are grown or
 * trimmed to the section count, each wrapping a section frame that has this object as parent, and
 * the default section width shares whatever width the explicitly sized sections leave over.
 * Visiting, material requirements and validation walk those section elements.
 */
package com.zallavo.interior.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Vector3D;

import com.zallavo.product.rom.MaterialRequirement;
import com.zallavo.product.rom.PartDefinition;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ValidationFailure;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

public class PortalConfigurationSideFrame
extends AbstractDerivedPartsFrame
{
	public final ReferenceValue<Product> _product = new ReferenceValue<Product>( this, true, FieldValue.Protection.DERIVED, "product" );

	public static final String LEFT = "left";

	/**
	 * Records whether this object is the parent's left side frame; it picks the parent width and
	 * section count to use and which door-system inset methods apply.
	 */
	public final BooleanValue _left = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "left" );

	public static final String WIDTH = "width";

	public final FloatValue _width = new FloatValue( this, false, FieldValue.Protection.DERIVED, "width" );

	public static final String HEIGHT = "height";

	public final FloatValue _height = new FloatValue( this, false, FieldValue.Protection.DERIVED, "height" );

	public static final String SIDE_INSET_LEFT = "sideInsetLeft";

	public final FloatValue _sideInsetLeft = new FloatValue( this, false, FieldValue.Protection.DERIVED, "sideInsetLeft" );

	public static final String SIDE_INSET_RIGHT = "sideInsetRight";

	public final FloatValue _sideInsetRight = new FloatValue( this, false, FieldValue.Protection.DERIVED, "sideInsetRight" );

	public static final String SIDE_INSET_TOP = "sideInsetTop";

	public final FloatValue _sideInsetTop = new FloatValue( this, false, FieldValue.Protection.DERIVED, "sideInsetTop" );

	public static final String SIDE_INSET_BOTTOM = "sideInsetBottom";

	public final FloatValue _sideInsetBottom = new FloatValue( this, false, FieldValue.Protection.DERIVED, "sideInsetBottom" );

	public static final String NUMBER_OF_SECTIONS = "numberOfSections";

	public final IntValue _numberOfSections = new IntValue( this, false, FieldValue.Protection.DERIVED, "numberOfSections" );

	public static final String DEFAULT_SECTION_WIDTH = "defaultSectionWidth";

	public final FloatValue _defaultSectionWidth = new FloatValue( this, false, FieldValue.Protection.DERIVED, "defaultSectionWidth" );

	public static final String SECTION_ELEMENTS = "sectionElements";

	/**
	 * Holds one element per section, each wrapping a PortalConfigurationSideSectionFrame whose
	 * parent is this frame; later casts of element.getParent() depend on that.
	 */
	public final RomAggregation<AbstractPortalElement> _sectionElements =
		new RomAggregation<AbstractPortalElement>( this, false, FieldValue.Protection.AUTOMATIC, "sectionElements",
		                                           new ReferenceValue<AbstractPortalElement>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	public final RomAggregation<PartDefinition> _parts = new RomAggregation<PartDefinition>( this, true, FieldValue.Protection.AUTOMATIC, "parts",
	                                                                                         new ReferenceValue<PartDefinition>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	/**
	 * Field initializers run after super(model) but before this body, so each addField receives an
	 * already constructed value object; registration lets generic lookup and update tracking see
	 * the fields.
	 */
	public PortalConfigurationSideFrame( final RomModel<?> model )
	{
		super( model );

		this.addField( this._product );

		this.addField( this._left );
		this.addField( this._width );
		this.addField( this._height );

		this.addField( this._sideInsetLeft );
		this.addField( this._sideInsetRight );
		this.addField( this._sideInsetTop );
		this.addField( this._sideInsetBottom );

		this.addField( this._numberOfSections );
		this.addField( this._defaultSectionWidth );
		this.addField( this._sectionElements );
		this.addField( this._parts );
	}

	/**
	 * A non-null parent's ROM model is used instead of the passed model, so the frame joins its
	 * parent's model; init(parent) runs only after every field is registered.
	 */
	public PortalConfigurationSideFrame( final RomModel<?> model , @Nullable final PortalConfiguration parent )
	{
		this( ( parent != null ) ? parent.getROM() : model );

		this.init( parent );
	}

	@Override
	public Product getProduct()
	{
		// needUpdate decides between deriving and the cached value; setDerived stores the fresh
		// value and its result is returned, so later calls skip deriving until the field is
		// invalidated.
		return this._product.needUpdate() ? this._product.setDerived( this.deriveProduct() ) : this._product.get();
	}

	public Product deriveProduct()
	{
		return this.getParent().getProduct();
	}

	public boolean isLeft()
	{
		return this._left.needUpdate() ? this._left.setDerived( this.deriveLeft() ) : this._left.get();
	}

	public boolean deriveLeft()
	{
		// Identity comparison: true only when the parent's getLeft() returns this very object, so
		// any other frame counts as the right side.
		return ( this == this.getParent().getLeft() );
	}

	public double getWidth()
	{
		return this._width.needUpdate() ? this._width.setDerived( this.deriveWidth() ) : this._width.get();
	}

	public double deriveWidth()
	{
		// A left frame takes the parent's left side width, any other frame the right side width.
		return ( this.isLeft() ? this.getParent().getLeftSideWidth() : this.getParent().getRightSideWidth() );
	}

	public double getHeight()
	{
		return this._height.needUpdate() ? this._height.setDerived( this.deriveHeight() ) : this._height.get();
	}

	public double deriveHeight()
	{
		return this.getParent().getDz();
	}

	public double getSideInsetLeft()
	{
		return this._sideInsetLeft.needUpdate() ? this._sideInsetLeft.setDerived( this.deriveSideInsetLeft() ) : this._sideInsetLeft.get();
	}

	public double deriveSideInsetLeft()
	{
		final DoorSystem system = this.getSystem();
		// With no door system the inset is 0.0; otherwise a left frame asks getSideInsetLeft for
		// its left edge, while a right frame asks getSideInsetRightLeft, which is its inner edge.
		return ( ( system != null ) ? ( this.isLeft() ? system.getSideInsetLeft( this ) : system.getSideInsetRightLeft( this ) ) : 0.0 );
	}

	public double getSideInsetRight()
	{
		return this._sideInsetRight.needUpdate() ? this._sideInsetRight.setDerived( this.deriveSideInsetRight() ) : this._sideInsetRight.get();
	}

	public double deriveSideInsetRight()
	{
		final DoorSystem system = this.getSystem();
		// Mirrors the left inset: a left frame's right edge uses getSideInsetLeftRight, a right
		// frame's uses getSideInsetRight; no system gives 0.0.
		return ( ( system != null ) ? ( this.isLeft() ? system.getSideInsetLeftRight( this ) : system.getSideInsetRight( this ) ) : 0.0 );
	}

	public double getSideInsetTop()
	{
		return this._sideInsetTop.needUpdate() ? this._sideInsetTop.setDerived( this.deriveSideInsetTop() ) : this._sideInsetTop.get();
	}

	public double deriveSideInsetTop()
	{
		final DoorSystem system = this.getSystem();
		return ( ( system != null ) ? system.getSideInsetTop( this ) : 0.0 );
	}

	public double getSideInsetBottom()
	{
		return this._sideInsetBottom.needUpdate() ? this._sideInsetBottom.setDerived( this.deriveSideInsetBottom() ) : this._sideInsetBottom.get();
	}

	public double deriveSideInsetBottom()
	{
		final DoorSystem system = this.getSystem();
		return ( ( system != null ) ? system.getSideInsetBottom( this ) : 0.0 );
	}

	public int getNumberOfSections()
	{
		return this._numberOfSections.needUpdate() ? this._numberOfSections.setDerived( this.deriveNumberOfSections() ) : this._numberOfSections.get();
	}

	public int deriveNumberOfSections()
	{
		return ( this.isLeft() ? this.getParent().getLeftSideSectionCount() : this.getParent().getRightSideSectionCount() );
	}

	public double getDefaultSectionWidth()
	{
		return this._defaultSectionWidth.needUpdate() ? this._defaultSectionWidth.setDerived( this.deriveDefaultSectionWidth() ) : this._defaultSectionWidth.get();
	}

	public double deriveDefaultSectionWidth()
	{
		// Starts from the whole frame width and subtracts explicitly set section widths; the rest
		// is split among sections without one. Example: Dx 1000, three sections, one explicit at
		// 400 gives (1000 - 400) / 2 = 300.
		double distributedWidth = this.getDx();
		int distributedQuantity = 0;

		final int numberOfSections = this.getNumberOfSections();
		for ( int sectionIndex = 0; sectionIndex < numberOfSections; sectionIndex++ )
		{
			// getSectionElements derives the list first when needed, so it holds at least
			// numberOfSections entries; each element's parent is cast to the section frame created
			// in deriveSectionElements.
			final PortalConfigurationSideSectionFrame section = (PortalConfigurationSideSectionFrame)this.getSectionElements().get( sectionIndex ).getParent();
			if ( section._width.isExplicit() )
			{
				distributedWidth -= section.getWidth();
			}
			else
			{
				distributedQuantity++;
			}
		}

		// When every section has an explicit width, or there are none, no section shares the
		// remainder and the result is 0.0 rather than a division by zero.
		return ( ( distributedQuantity > 0 ) ? ( distributedWidth / distributedQuantity ) : 0.0 );
	}

	public AugmentedList<AbstractPortalElement> getSectionElements()
	{
		// Rebuilds the list in place, then updateDone marks it current and returns it.
		if ( this._sectionElements.needUpdate() )
		{
			this.deriveSectionElements();
			return this._sectionElements.updateDone();
		}
		else
		{
			return this._sectionElements;
		}
	}

	public void deriveSectionElements()
	{
		final int numberOfSections = this.getNumberOfSections();

		// Existing elements are kept and only missing indices appended, so surviving sections keep
		// their objects and explicit values. Example: size 2 and four sections adds indices 2 and
		// 3; setLength then trims, so one section cuts the list to one.
		for ( int i = this._sectionElements.size(); i < numberOfSections; i++ )
		{
			this._sectionElements.add( new FixedPortalConfigurationSideElement( this._model, new PortalConfigurationSideSectionFrame( this._model, this, i ) ) );
		}

		this._sectionElements.setLength( numberOfSections );
	}

	@Override
	public AugmentedList<PartDefinition> getParts()
	{
		if ( this._parts.needUpdate() )
		{
			this.deriveParts();
			return this._parts.updateDone();
		}
		else
		{
			return this._parts;
		}
	}

	public void deriveParts()
	{
		// Parts are copied from the variant's side parts; with no variant the list is emptied
		// rather than left stale.
		final DoorSystemVariant systemVariant = this.getSystemVariant();
		if ( systemVariant != null )
			this._parts.setAll( systemVariant.getSideParts() );
		else
			this._parts.clear();
	}

	protected void init( final PortalConfiguration parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String field )
	throws NoSuchFieldException
	{
		Object value;
		// Maps each field name to its lazy getter so values read by name are derived first;
		// unknown names fall through to the superclass, which may throw NoSuchFieldException.
		switch ( field )
		{
			case "product":              value = this.getProduct();              break;
			case LEFT:                   value = this.isLeft();                  break;
			case WIDTH:                  value = this.getWidth();                break;
			case HEIGHT:                 value = this.getHeight();               break;
			case SIDE_INSET_LEFT:        value = this.getSideInsetLeft();        break;
			case SIDE_INSET_RIGHT:       value = this.getSideInsetRight();       break;
			case SIDE_INSET_TOP:         value = this.getSideInsetTop();         break;
			case SIDE_INSET_BOTTOM:      value = this.getSideInsetBottom();      break;
			case NUMBER_OF_SECTIONS:     value = this.getNumberOfSections();     break;
			case DEFAULT_SECTION_WIDTH:  value = this.getDefaultSectionWidth();  break;
			case SECTION_ELEMENTS:       value = this.getSectionElements();      break;
			case "parts":                value = this.getParts();                break;

			default:
				value = super.getFieldValue( field );
				break;
		}
		return value;
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> objects , final Collection<RomObject> visitedObjects , final Class<? extends T>  type )
	{
		// Base references are gathered first, then product, section elements and parts, each
		// through its getter so stale values are derived before being collected.
		super.getReferencedObjects( objects , visitedObjects , type );

		this.getReferencedObjects( objects , visitedObjects , type , this.getProduct() );

		this.getReferencedObjects( objects , visitedObjects , type , this.getSectionElements() );
		this.getReferencedObjects( objects , visitedObjects , type , this.getParts() );
	}

	@Override
	public PortalConfiguration getParent()
	{
		// Narrows the parent type; the cast fails if the parent is not a PortalConfiguration.
		return (PortalConfiguration)super.getParent();
	}

	public void collectElements( final AugmentedList<AbstractPortalElement> result )
	{
		result.addAll( this.getSectionElements() );
	}

	public void accept( final Visitor visitor )
	{
		for ( final AbstractPortalElement element : this.getSectionElements() )
		{
			// A visitor that wants recursion descends into each element; otherwise it is given
			// only each element's product.
			if ( visitor.isInterestedInProductRecursion() )
				element.accept( visitor );
			else
				visitor.visitProduct( element.getProduct() );
		}
	}

	public void acceptPartsVisitor( final Visitor visitor , boolean recursive )
	{
		// This frame's own parts are visited first; when recursive, each section frame's parts
		// follow in section order.
		this.acceptPartsVisitor( visitor );

		if ( recursive )
		{
			for ( final AbstractPortalElement element : this.getSectionElements() )
			{
				((PortalConfigurationSideSectionFrame)element.getParent()).acceptPartsVisitor( visitor );
			}
		}
	}

	public void generateMaterialRequirements( final AugmentedList<MaterialRequirement> materialRequirements , final boolean recursive )
	{
		// Own requirements are added first, then, if recursive, each section frame adds its
		// requirements to the same list in section order.
		this.generateMaterialRequirements( materialRequirements );

		if ( recursive )
		{
			for ( final AbstractPortalElement element : this.getSectionElements() )
			{
				((PortalConfigurationSideSectionFrame)element.getParent()).generateMaterialRequirements( materialRequirements );
			}
		}
	}

	public void checkValidationRules( final AugmentedList<ValidationFailure> validationFailures )
	{
		// Each element is cast to FixedPortalElement, and failures from all sections accumulate in
		// the shared list.
		for ( final AbstractPortalElement element : this.getSectionElements() )
		{
			((FixedPortalElement)element).checkValidationRules( validationFailures );
		}
	}

	@Override
	public Bounds3D deriveBaseLimits()
	{
		// Right frames sit against the parent's far end. Example: parent Dx 3000, width 500, right
		// side gives minX 2500 + left inset and maxX 3000 - right inset; a left frame spans 0 +
		// left inset to 500 - right inset.
		final double minX = ( this.isLeft() ? 0.0 : ( this.getParent().getDx() - this.getWidth() ) ) + this.getSideInsetLeft();
		final double maxX = ( this.isLeft() ? this.getWidth() : this.getParent().getDx() ) - this.getSideInsetRight();

		final double minY = 0.0;
		// Depth spans the parent's full Dy; height runs from the bottom inset up to the frame
		// height less the top inset.
		final double maxY = this.getParent().getDy();

		final double minZ = this.getSideInsetBottom();
		final double maxZ = this.getHeight() - this.getSideInsetTop();

		return new Bounds3D( new Vector3D( minX , minY , minZ ) , new Vector3D( maxX , maxY , maxZ ) );
	}

	@Override
	public double deriveSlopeOffset()
	{
		final DoorSystem system = this.getSystem();

		// The slope offset comes from the door system, or 0.0 when there is none.
		return ( ( system != null ) ? system.getSideInsetSlope( this ) : 0.0 );
	}
}
