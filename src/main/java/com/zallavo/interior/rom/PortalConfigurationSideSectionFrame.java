package com.zallavo.interior.rom;

import ab.j3d.Bounds3D;
import ab.j3d.MathTools;
import ab.j3d.Vector3D;

import com.zallavo.product.rom.PartDefinition;
import com.zallavo.product.rom.Product;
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

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * This is a section of either the {@link PortalLeftSideElement} or
 * {@link PortalRightSideElement}.
 */
@SuppressWarnings("JavadocReference")
public class PortalConfigurationSideSectionFrame
extends AbstractDerivedPartsFrame
{
	/**
	 * Reference to {@link Product} field.
	 */
	public final ReferenceValue<Product> _product = new ReferenceValue<Product>( this , true , FieldValue.Protection.DERIVED , "product" );

	/**
	 * Name of {@link #_sectionIndex} field.
	 */
	public static final String SECTION_INDEX = "sectionIndex";

	/**
	 * Index of laterally adjacent section.
	 *
	 * @see      #getSectionIndex
	 */
	public final IntValue _sectionIndex = new IntValue( this , false , FieldValue.Protection.AUTOMATIC , SECTION_INDEX );

	/**
	 * Name of {@link #_first} field.
	 */
	public static final String FIRST = "first";

	/**
	 * {@code true} if this is the first section, {@code false} if there is
	 * another section to the left.
	 *
	 * @see      #isFirst
	 */
	public final BooleanValue _first = new BooleanValue( this , false , FieldValue.Protection.DERIVED , FIRST );

	/**
	 * Name of {@link #_last} field.
	 */
	public static final String LAST = "last";

	/**
	 * {@code true} if this is the last section, {@code false} if there is
	 * another section to the right.
	 *
	 * @see      #isLast
	 */
	public final BooleanValue _last = new BooleanValue( this , false , FieldValue.Protection.DERIVED , LAST );

	/**
	 * Name of {@link #_x} field.
	 */
	public static final String X = "x";

	/**
	 * X-position from the local origin for this section. All sections combined
	 * must fill up the portal configuration.
	 *
	 * @see      #getX
	 */
	public final FloatValue _x = new FloatValue( this , false , FieldValue.Protection.DERIVED , X );

	/**
	 * Name of {@link #_width} field.
	 */
	public static final String WIDTH = "width";

	/**
	 * Width of this section. All sections combined must fill up the portal
	 * configuration.
	 *
	 * @see      #getWidth
	 */
	public final FloatValue _width = new FloatValue( this , false , FieldValue.Protection.EDITABLE , WIDTH );

	/**
	 * Name of {@link #_availableElementHeight} field.
	 */
	public static final String AVAILABLE_ELEMENT_HEIGHT = "availableElementHeight";

	/**
	 * Available element height.
	 *
	 * @see      #getAvailableElementHeight
	 */
	public final FloatValue _availableElementHeight = new FloatValue( this , false , FieldValue.Protection.DERIVED , AVAILABLE_ELEMENT_HEIGHT );

	/**
	 * Name of {@link #_elementHeightInsets} field.
	 */
	public static final String ELEMENT_HEIGHT_INSETS = "elementHeightInsets";

	/**
	 * Height insets for the element. Only applicable for the side elements.
	 *
	 * @see      #getElementHeightInsets
	 */
	public final FloatValue _elementHeightInsets = new FloatValue( this , false , FieldValue.Protection.DERIVED , ELEMENT_HEIGHT_INSETS );

	/**
	 * Name of {@link #_sideSectionInsetLeft} field.
	 */
	public static final String SIDE_SECTION_INSET_LEFT = "sideSectionInsetLeft";

	/**
	 * Inset left.
	 * <br/>
	 * The inset values can be used to specify empty space around an element,
	 * for example to create an overlap with adjacent elements.
	 *
	 * @see      #getSideSectionInsetLeft
	 */
	public final FloatValue _sideSectionInsetLeft = new FloatValue( this , false , FieldValue.Protection.DERIVED , SIDE_SECTION_INSET_LEFT );

	/**
	 * Name of {@link #_sideSectionInsetRight} field.
	 */
	public static final String SIDE_SECTION_INSET_RIGHT = "sideSectionInsetRight";

	/**
	 * Inset right.
	 * <br/>
	 * The inset values can be used to specify empty space around an element,
	 * for example to create an overlap with adjacent elements.
	 *
	 * @see      #getSideSectionInsetRight
	 */
	public final FloatValue _sideSectionInsetRight = new FloatValue( this , false , FieldValue.Protection.DERIVED , SIDE_SECTION_INSET_RIGHT );

	/**
	 * Name of {@link #_sideSectionInsetTop} field.
	 */
	public static final String SIDE_SECTION_INSET_TOP = "sideSectionInsetTop";

	/**
	 * Inset top.
	 * <br/>
	 * The inset values can be used to specify empty space around an element,
	 * for example to create an overlap with adjacent elements.
	 *
	 * @see      #getSideSectionInsetTop
	 */
	public final FloatValue _sideSectionInsetTop = new FloatValue( this , false , FieldValue.Protection.DERIVED , SIDE_SECTION_INSET_TOP );

	/**
	 * Name of {@link #_sideSectionInsetBottom} field.
	 */
	public static final String SIDE_SECTION_INSET_BOTTOM = "sideSectionInsetBottom";

	/**
	 * Inset bottom.
	 * <br/>
	 * The inset values can be used to specify empty space around an element,
	 * for example to create an overlap with adjacent elements.
	 *
	 * @see      #getSideSectionInsetBottom
	 */
	public final FloatValue _sideSectionInsetBottom = new FloatValue( this , false , FieldValue.Protection.DERIVED , SIDE_SECTION_INSET_BOTTOM );

	/**
	 * Reference to {@link Part} instances that should exist for each element.
	 */
	public final RomAggregation<PartDefinition> _parts = new RomAggregation<PartDefinition>( this , true , FieldValue.Protection.AUTOMATIC , "parts" , new ReferenceValue<PartDefinition>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

	/**
	 * Create uninitialized instance. The {@code _model} variable is provided
	 * to allow a {@code RomModel} for specific version of the ROM to be used.
	 * The package of that version of the ROM must be imported.
	 *
	 * @param   model      ROM model for allocation.
	 */
	public PortalConfigurationSideSectionFrame( final RomModel<?> model )
	{
		// Every field must be registered with addField so getFieldValue, the checks and the
		// referenced-object walk can reach it; a field that is declared but never added stays
		// invisible to the ROM.
		super( model );
		addField( this._product );
		addField( this._sectionIndex );
		addField( this._first );
		addField( this._last );
		addField( this._x );
		addField( this._width );
		addField( this._availableElementHeight );
		addField( this._elementHeightInsets );
		addField( this._sideSectionInsetLeft );
		addField( this._sideSectionInsetRight );
		addField( this._sideSectionInsetTop );
		addField( this._sideSectionInsetBottom );
		addField( this._parts );
	}

	/**
	 * Initialize a default instance.
	 *
	 * @param   model      ROM model for allocation.
	 * @param   parent     Parent for this frame.
	 * @param   sectionIndex  Index of this frame in the parent.
	 */
	public PortalConfigurationSideSectionFrame( final RomModel<?> model , @Nullable  final PortalConfigurationSideFrame parent , final int sectionIndex )
	{
		// With no parent the given model allocates the frame; with a parent, the parent's ROM is
		// used and the model argument is ignored.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent , sectionIndex );
	}

	@Override
	protected void check()
	throws RomException
	{
		// The base checks run first, then width is reset, then dimensions are checked, so the
		// width test sees any width that check_width has just reset.
		super.check();
		check_width();
		check_dimensions();
	}

	@Override
	public Product getProduct()
	{

		// Each getter follows one pattern: return the stored value unless it needs updating,
		// otherwise store the freshly derived value through setDerived and return it.
		if ( !this._product.needUpdate() )
			return this._product.get();

		return this._product.setDerived( deriveProduct() );
	}

	/**
	 * Returns a new value for the derived {@code product} field.
	 *
	 * @return  New value for the field.
	 */
	public Product deriveProduct()
	{
		return getParent().getProduct();
	}

	/**
	 * Returns the value of the {@code sectionIndex} field.
	 *
	 * @return  Value of the field.
	 */
	public int getSectionIndex()
	{

		if ( !this._sectionIndex.needUpdate() )
			return this._sectionIndex.get();

		return this._sectionIndex.setDerived( deriveSectionIndex() );
	}

	/**
	 * Returns a new value for the automatic {@code sectionIndex} field.
	 *
	 * @return  New value for the field.
	 */
	public int deriveSectionIndex()
	{
		return 0;
	}

	/**
	 * Returns the value of the {@code first} field.
	 *
	 * @return  Value of the field.
	 */
	public boolean isFirst()
	{

		if ( !this._first.needUpdate() )
			return this._first.get();

		return this._first.setDerived( deriveFirst() );
	}

	/**
	 * Returns a new value for the derived {@code first} field.
	 *
	 * @return  New value for the field.
	 */
	public boolean deriveFirst()
	{
		// Whether this is the first section depends only on the index, so index 0 is always first.
		return getSectionIndex() == 0;
	}

	/**
	 * Returns the value of the {@code last} field.
	 *
	 * @return  Value of the field.
	 */
	public boolean isLast()
	{

		if ( !this._last.needUpdate() )
			return this._last.get();

		return this._last.setDerived( deriveLast() );
	}

	/**
	 * Returns a new value for the derived {@code last} field.
	 *
	 * @return  New value for the field.
	 */
	public boolean deriveLast()
	{
		// Example: with 3 sections only index 2 is last; with a single section index 0 is both
		// first and last.
		return getSectionIndex() == getParent().getNumberOfSections() - 1;
	}

	/**
	 * Returns the value of the {@code x} field.
	 *
	 * @return  Value of the field.
	 */
	public double getX()
	{

		if ( !this._x.needUpdate() )
			return this._x.get();

		return this._x.setDerived( deriveX() );
	}

	/**
	 * Returns a new value for the derived {@code x} field.
	 *
	 * @return  New value for the field.
	 */
	public double deriveX()
	{
		// Sections are placed left to right, with no gap between them.
		double result = 0.0;

		final int sectionIndex = getSectionIndex();
		// Index 0 starts at the local origin, so x is 0.0.
		if ( sectionIndex > 0 )
		{
			final PortalConfigurationSideFrame       sideFrame    = getParent();
			// The previous section frame is found through the parent's section element list, so
			// that list must hold an element at sectionIndex - 1 whose parent is a side section
			// frame.
			final PortalConfigurationSideSectionFrame sectionFrame  = (PortalConfigurationSideSectionFrame)sideFrame.getSectionElements().get( sectionIndex - 1 ).getParent();
			// Each x depends on every section before it. Example: widths 400 and 300 give x values
			// 0, 400 and 700.
			result = sectionFrame.getX() + sectionFrame.getWidth();
		}

		return result;
	}

	/**
	 * Returns the value of the {@code width} field.
	 *
	 * @return  Value of the field.
	 *
	 * @see     #setWidth
	 */
	public double getWidth()
	{

		if ( !this._width.needUpdate() )
			return this._width.get();

		return this._width.setDerived( deriveWidth() );
	}

	/**
	 * Returns a new value for the derived {@code width} field.
	 *
	 * @return  New value for the field.
	 */
	public double deriveWidth()
	{
		// Until a width is set explicitly, every section uses the parent's default width.
		return getParent().getDefaultSectionWidth();
	}

	/**
	 * Sets the value of the {@code width} field.
	 *
	 * @param   newValue  New value for field.
	 *
	 * @see     #getWidth
	 */
	public void setWidth( final double newValue )
	{
		this._width.set( newValue );
	}

	/**
	 * Returns the value of the {@code availableElementHeight} field.
	 *
	 * @return  Value of the field.
	 */
	public double getAvailableElementHeight()
	{

		if ( !this._availableElementHeight.needUpdate() )
			return this._availableElementHeight.get();

		return this._availableElementHeight.setDerived( deriveAvailableElementHeight() );
	}

	/**
	 * Returns a new value for the derived {@code availableElementHeight} field.
	 *
	 * @return  New value for the field.
	 */
	public double deriveAvailableElementHeight()
	{
		// The available height is the Z size of the base limits, which already have the top and
		// bottom insets taken off.
		return getBaseLimits().sizeZ();
	}

	/**
	 * Returns the value of the {@code elementHeightInsets} field.
	 *
	 * @return  Value of the field.
	 */
	public double getElementHeightInsets()
	{

		if ( !this._elementHeightInsets.needUpdate() )
			return this._elementHeightInsets.get();

		return this._elementHeightInsets.setDerived( deriveElementHeightInsets() );
	}

	/**
	 * Returns a new value for the derived {@code elementHeightInsets} field.
	 *
	 * @return  New value for the field.
	 */
	public double deriveElementHeightInsets()
	{
		final PortalConfigurationSideFrame sideFrame = getParent();
		// This adds the side-level and section-level top and bottom insets. Example: 10 + 5 + 5 +
		// 10 gives 30.
		return sideFrame.getSideInsetTop() + getSideSectionInsetTop() + getSideSectionInsetBottom() + sideFrame.getSideInsetBottom();
	}

	/**
	 * Returns the value of the {@code sideSectionInsetLeft} field.
	 *
	 * @return  Value of the field.
	 */
	public double getSideSectionInsetLeft()
	{

		if ( !this._sideSectionInsetLeft.needUpdate() )
			return this._sideSectionInsetLeft.get();

		return this._sideSectionInsetLeft.setDerived( deriveSideSectionInsetLeft() );
	}

	/**
	 * Returns a new value for the derived {@code sideSectionInsetLeft} field.
	 *
	 * @return  New value for the field.
	 */
	public double deriveSideSectionInsetLeft()
	{
		final DoorSystem system = getSystem();
		// Only the first section takes the system's left inset. Every other section uses the
		// vertical separator inset on its left.
		return ( system != null ) ? ( isFirst() ? system.getSideSectionInsetLeft( this ) : system.getSideSectionVerticalSeparatorInset( this ) ) : 0.0;
	}

	/**
	 * Returns the value of the {@code sideSectionInsetRight} field.
	 *
	 * @return  Value of the field.
	 */
	public double getSideSectionInsetRight()
	{

		if ( !this._sideSectionInsetRight.needUpdate() )
			return this._sideSectionInsetRight.get();

		return this._sideSectionInsetRight.setDerived( deriveSideSectionInsetRight() );
	}

	/**
	 * Returns a new value for the derived {@code sideSectionInsetRight} field.
	 *
	 * @return  New value for the field.
	 */
	public double deriveSideSectionInsetRight()
	{
		final DoorSystem system = getSystem();
		// Only the last section takes the system's right inset. Every other section uses the
		// vertical separator inset on its right.
		return ( system != null ) ? ( isLast() ? system.getSideSectionInsetRight( this ) : system.getSideSectionVerticalSeparatorInset( this ) ) : 0.0;
	}

	/**
	 * Returns the value of the {@code sideSectionInsetTop} field.
	 *
	 * @return  Value of the field.
	 */
	public double getSideSectionInsetTop()
	{

		if ( !this._sideSectionInsetTop.needUpdate() )
			return this._sideSectionInsetTop.get();

		return this._sideSectionInsetTop.setDerived( deriveSideSectionInsetTop() );
	}

	/**
	 * Returns a new value for the derived {@code sideSectionInsetTop} field.
	 *
	 * @return  New value for the field.
	 */
	public double deriveSideSectionInsetTop()
	{
		final DoorSystem system = getSystem();
		return ( system != null ) ? system.getSideSectionInsetTop( this ) : 0.0;
	}

	/**
	 * Returns the value of the {@code sideSectionInsetBottom} field.
	 *
	 * @return  Value of the field.
	 */
	public double getSideSectionInsetBottom()
	{

		if ( !this._sideSectionInsetBottom.needUpdate() )
			return this._sideSectionInsetBottom.get();

		return this._sideSectionInsetBottom.setDerived( deriveSideSectionInsetBottom() );
	}

	/**
	 * Returns a new value for the derived {@code sideSectionInsetBottom} field.
	 *
	 * @return  New value for the field.
	 */
	public double deriveSideSectionInsetBottom()
	{
		final DoorSystem system = getSystem();
		return ( system != null ) ? system.getSideSectionInsetBottom( this ) : 0.0;
	}

	@Override
	public AugmentedList<PartDefinition> getParts()
	{

		if ( !this._parts.needUpdate() )
			return this._parts;

		deriveParts(); // update
		return this._parts.updateDone();
	}

	/**
	 * Updates the derived field.
	 */
	public void deriveParts()
	{
		final DoorSystemVariant doorSystemVariant = getSystemVariant();
		if ( doorSystemVariant != null )
			this._parts.setAll( doorSystemVariant.getSideSectionParts() );
		else
			this._parts.clear();
	}

	/**
	 * Initialize existing frame.
	 *
	 * @param   parent        Parent for this object.
	 * @param   sectionIndex  Index of adjacent section.
	 */
	protected void init( @Nullable final PortalConfigurationSideFrame parent , final int sectionIndex )
	{
		super.init( parent );

		// The index is set as a plain value; first, last and x are derived from it later.
		this._sectionIndex.set( sectionIndex );
	}

	@Override
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			case "product":
				return this.getProduct();
			case SECTION_INDEX:
				return this.getSectionIndex();
			case FIRST:
				return this.isFirst();
			case LAST:
				return this.isLast();
			case X:
				return this.getX();
			case WIDTH:
				return this.getWidth();
			case AVAILABLE_ELEMENT_HEIGHT:
				return this.getAvailableElementHeight();
			case ELEMENT_HEIGHT_INSETS:
				return this.getElementHeightInsets();
			case SIDE_SECTION_INSET_LEFT:
				return this.getSideSectionInsetLeft();
			case SIDE_SECTION_INSET_RIGHT:
				return this.getSideSectionInsetRight();
			case SIDE_SECTION_INSET_TOP:
				return this.getSideSectionInsetTop();
			case SIDE_SECTION_INSET_BOTTOM:
				return this.getSideSectionInsetBottom();
			case "parts":
				return this.getParts();
			default:
				return super.getFieldValue( fieldName );
		}
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result , final Collection<RomObject> visited , final Class<? extends T> type )
	{
		super.getReferencedObjects( result , visited , type );
		getReferencedObjects( result , visited , type , getProduct() );
		getReferencedObjects( result , visited , type , getParts() );
	}

	/**
	 * Returns the parent {@link PortalConfigurationSideFrame} or {@code null}
	 * if no parent is set.
	 *
	 * @return  Parent element, or {@code null}.
	 */

	@Override
	public PortalConfigurationSideFrame getParent()
	{
		return (PortalConfigurationSideFrame) super.getParent();
	}

	@Override
	public Bounds3D deriveBaseLimits()
	{
		final PortalConfigurationSideFrame sideFrame = getParent();

		final double x = getX();
		// The box spans the section's x range less its left and right insets, the parent's full
		// depth in Y, and the parent's height less the bottom and top insets. Example: x 400,
		// width 300, insets 20 and 20 give X from 420 to 680.
		return new Bounds3D(
		  new Vector3D( x + getSideSectionInsetLeft() , 0.0 , getSideSectionInsetBottom() ),
		  new Vector3D( x + getWidth() - getSideSectionInsetRight() , sideFrame.getDy() , sideFrame.getDz() - getSideSectionInsetTop() )
		);
	}

	@Override
	public double deriveSlopeOffset()
	{
		final DoorSystem system = getSystem();
		return ( system != null ) ? system.getSideSectionInsetSlope( this ) : 0.0;
	}

	/**
	 * Check the {@code width} dependency. An explicit width is reset to its
	 * derived value when the parent has at most one section.
	 *
	 * @throws  RomException if the check fails.
	 */
	public void check_width()
	throws RomException
	{
		// A width set by hand only has meaning when there are several sections to share the space.
		// With one section or none it goes back to the default width.
		if ( this._width.isExplicit() )
		{
			final PortalConfigurationSideFrame sideFrame = getParent();
			if ( sideFrame.getNumberOfSections() <= 1 )
				this._width.toDerived();
		}
	}

	/**
	 * Check the {@code dx} and {@code dz} dimensions against the minimum and
	 * maximum side section size of the portal configuration.
	 *
	 * @throws  RomException if a dimension is outside the allowed range.
	 */
	public void check_dimensions()
	throws RomException
	{
		// Limits come from the portal configuration, two parent levels up, so this check needs
		// both parents to be set.
		final PortalConfiguration portalConfiguration = getParent().getParent();

		final double minimumSideSectionWidth = portalConfiguration.getMinimumSideSectionWidth();
		// A limit of zero or less disables that check. The comparisons allow near-equality, so
		// rounding noise does not fail the check.
		if ( ( minimumSideSectionWidth > 0.0 ) && !MathTools.greaterOrAlmostEqual( getDx() , minimumSideSectionWidth ) )
			throw new RomException( this , 1 , "minimumSideSectionWidthExceeded" , _model.formatLength( getDx() ) , _model.formatLength( minimumSideSectionWidth ) );

		final double maximumSideSectionWidth = portalConfiguration.getMaximumSideSectionWidth();
		if ( ( maximumSideSectionWidth > 0.0 ) && !MathTools.lessOrAlmostEqual( getDx() , maximumSideSectionWidth ) )
			throw new RomException( this , 1 , "maximumSideSectionWidthExceeded" , _model.formatLength( getDx() ) , _model.formatLength( maximumSideSectionWidth ) );

		final double minimumSideSectionHeight = portalConfiguration.getMinimumSideSectionHeight();
		if ( ( minimumSideSectionHeight > 0.0 ) && !MathTools.greaterOrAlmostEqual( getDz() , minimumSideSectionHeight ) )
			throw new RomException( this , 1 , "minimumSideSectionHeightExceeded" , _model.formatLength( getDz() ) , _model.formatLength( minimumSideSectionHeight ) );

		final double maximumSideSectionHeight = portalConfiguration.getMaximumSideSectionHeight();
		if ( ( maximumSideSectionHeight > 0.0 ) && !MathTools.lessOrAlmostEqual( getDz() , maximumSideSectionHeight ) )
			throw new RomException( this , 1 , "maximumSideSectionHeightExceeded" , _model.formatLength( getDz() ) , _model.formatLength( maximumSideSectionHeight ) );
	}
}
