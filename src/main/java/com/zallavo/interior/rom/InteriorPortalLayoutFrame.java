package com.zallavo.interior.rom;

import ab.j3d.Matrix3D;

import com.zallavo.product.rom.PartDefinition;
import com.zallavo.product.rom.Product;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

public class InteriorPortalLayoutFrame extends AbstractPartsFrame
{
	public static final String INTERIOR_SECTION = "interiorSection";
	public final ReferenceValue<InteriorSection> _interiorSection = new ReferenceValue<InteriorSection>( this, true, FieldValue.Protection.DERIVED, INTERIOR_SECTION );
	public final ReferenceValue<Product> _product = new ReferenceValue<Product>( this, true, FieldValue.Protection.DERIVED, "product" );
	public final Matrix3dValue _frame2product = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "frame2product" );
	public final FloatValue _dx = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dx" );
	public final FloatValue _dy = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dy" );
	public final FloatValue _dz = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dz" );
	public final BooleanValue _topLeftSloped = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "topLeftSloped" );
	public final FloatValue _topLeftWidth = new FloatValue( this, false, FieldValue.Protection.DERIVED, "topLeftWidth" );
	public final FloatValue _topLeftHeight = new FloatValue( this, false, FieldValue.Protection.DERIVED, "topLeftHeight" );
	public final FloatValue _topLeftAngle = new FloatValue( this, false, FieldValue.Protection.DERIVED, "topLeftAngle" );
	public final FloatValue _topLeftGrade = new FloatValue( this, false, FieldValue.Protection.DERIVED, "topLeftGrade" );
	public final FloatValue _topLeftLength = new FloatValue( this, false, FieldValue.Protection.DERIVED, "topLeftLength" );
	public final FloatValue _topLeftSin = new FloatValue( this, false, FieldValue.Protection.DERIVED, "topLeftSin" );
	public final FloatValue _topLeftCos = new FloatValue( this, false, FieldValue.Protection.DERIVED, "topLeftCos" );
	public final BooleanValue _topRightSloped = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "topRightSloped" );
	public final FloatValue _topRightWidth = new FloatValue( this, false, FieldValue.Protection.DERIVED, "topRightWidth" );
	public final FloatValue _topRightHeight = new FloatValue( this, false, FieldValue.Protection.DERIVED, "topRightHeight" );
	public final FloatValue _topRightAngle = new FloatValue( this, false, FieldValue.Protection.DERIVED, "topRightAngle" );
	public final FloatValue _topRightGrade = new FloatValue( this, false, FieldValue.Protection.DERIVED, "topRightGrade" );
	public final FloatValue _topRightLength = new FloatValue( this, false, FieldValue.Protection.DERIVED, "topRightLength" );
	public final FloatValue _topRightSin = new FloatValue( this, false, FieldValue.Protection.DERIVED, "topRightSin" );
	public final FloatValue _topRightCos = new FloatValue( this, false, FieldValue.Protection.DERIVED, "topRightCos" );
	public static final String WIDTH_TOP_DEVIATION = "widthTopDeviation";
	public final FloatValue _widthTopDeviation = new FloatValue( this, false, FieldValue.Protection.DERIVED, WIDTH_TOP_DEVIATION );
	public static final String WIDTH_BOTTOM_DEVIATION = "widthBottomDeviation";
	public final FloatValue _widthBottomDeviation = new FloatValue( this, false, FieldValue.Protection.DERIVED, WIDTH_BOTTOM_DEVIATION );
	public static final String HEIGHT_LEFT_DEVIATION = "heightLeftDeviation";
	public final FloatValue _heightLeftDeviation = new FloatValue( this, false, FieldValue.Protection.DERIVED, HEIGHT_LEFT_DEVIATION );
	public static final String HEIGHT_RIGHT_DEVIATION = "heightRightDeviation";
	public final FloatValue _heightRightDeviation = new FloatValue( this, false, FieldValue.Protection.DERIVED, HEIGHT_RIGHT_DEVIATION );
	public final RomAggregation<PartDefinition> _parts = new RomAggregation<PartDefinition>( this, true, FieldValue.Protection.AUTOMATIC, "parts", ( new ReferenceValue<PartDefinition>( this, false, FieldValue.Protection.AUTOMATIC, null ) ) );

	/**
	 * Constructor.
	 * @param   rom The ROM model for the object.
	 */
	public InteriorPortalLayoutFrame( final RomModel<?> rom )
	{
		super( rom );
		this.addField( this._interiorSection );
		this.addField( this._product );
		this.addField( this._frame2product );
		this.addField( this._dx );
		this.addField( this._dy );
		this.addField( this._dz );
		this.addField( this._topLeftSloped );
		this.addField( this._topLeftWidth );
		this.addField( this._topLeftHeight );
		this.addField( this._topLeftAngle );
		this.addField( this._topLeftGrade );
		this.addField( this._topLeftLength );
		this.addField( this._topLeftSin );
		this.addField( this._topLeftCos );
		this.addField( this._topRightSloped );
		this.addField( this._topRightWidth );
		this.addField( this._topRightHeight );
		this.addField( this._topRightAngle );
		this.addField( this._topRightGrade );
		this.addField( this._topRightLength );
		this.addField( this._topRightSin );
		this.addField( this._topRightCos );
		this.addField( this._widthTopDeviation );
		this.addField( this._widthBottomDeviation );
		this.addField( this._heightLeftDeviation );
		this.addField( this._heightRightDeviation );
		this.addField( this._parts );
	}

	/**
	 * Constructor.
	 * @param   rom     The ROM model for the object; used if {@code parent} is {@code null}.
	 * @param   parent  The object's parent; may be {@code null}.
	 */
	public InteriorPortalLayoutFrame( final RomModel<?> rom, @Nullable final InteriorPortalLayout parent )
	{
		// The parent's ROM model takes priority over the given one. The rom argument is only used
		// when parent is null.
		this( ( parent != null ) ? parent.getROM() : rom );
		// init runs after every field is registered by the delegated constructor.
		this.init( parent );
	}

	/**
	 * Returns the value of the {@link #INTERIOR_SECTION} field.
	 * @return  INTERIOR_SECTION.
	 */
	public InteriorSection getInteriorSection()
	{
		// Each getter returns the cached value unless the field is flagged for update. In that
		// case it derives the value again and stores it with setDerived.
		return !this._interiorSection.needUpdate() ? this._interiorSection.get() : this._interiorSection.setDerived( this.deriveInteriorSection() );
	}

	/**
	 * Derives the value of the {@link #INTERIOR_SECTION} field.
	 * @return  Derived value for INTERIOR_SECTION.
	 */
	public InteriorSection deriveInteriorSection()
	{
		// This assumes the frame's grandparent is an InteriorSection. A frame without a parent
		// fails here.
		return this.getParent().getParent();
	}

	/**
	 * Returns the value of the {@code product} field.
	 * @return  product.
	 */
	@Override
	public Product getProduct()
	{
		return !this._product.needUpdate() ? this._product.get() : this._product.setDerived( this.deriveProduct() );
	}

	/**
	 * Derives the value of the {@code product} field.
	 * @return  Derived value for product.
	 */
	public Product deriveProduct()
	{
		// The product is not taken from this frame's own parent. It comes from the section's
		// parent, through the combined portal layout product.
		return this.getInteriorSection().getParent().getCombinedPortalLayoutProduct();
	}

	/**
	 * Returns the value of the {@code frame2product} field.
	 * @return  frame2product.
	 */
	@Override
	public Matrix3D getFrame2product()
	{
		return !this._frame2product.needUpdate() ? this._frame2product.get() : this._frame2product.setDerived( this.deriveFrame2product() );
	}

	/**
	 * Derives the value of the {@code frame2product} field.
	 * @return  Derived value for frame2product.
	 */
	public Matrix3D deriveFrame2product()
	{
		// The frame shares the product's coordinate system, so no transform is applied.
		return Matrix3D.IDENTITY;
	}

	/**
	 * Returns the value of the {@code dx} field.
	 * @return  dx.
	 */
	@Override
	public double getDx()
	{
		return !this._dx.needUpdate() ? this._dx.get() : this._dx.setDerived( this.deriveDx() );
	}

	/**
	 * Derives the value of the {@code dx} field.
	 * @return  Derived value for dx.
	 */
	public double deriveDx()
	{
		// The frame's size follows the parent layout's size. The same holds for dy and dz.
		return this.getParent().getDx();
	}

	/**
	 * Returns the value of the {@code dy} field.
	 * @return  dy.
	 */
	@Override
	public double getDy()
	{
		return !this._dy.needUpdate() ? this._dy.get() : this._dy.setDerived( this.deriveDy() );
	}

	/**
	 * Derives the value of the {@code dy} field.
	 * @return  Derived value for dy.
	 */
	public double deriveDy()
	{
		return this.getParent().getDy();
	}

	/**
	 * Returns the value of the {@code dz} field.
	 * @return  dz.
	 */
	@Override
	public double getDz()
	{
		return !this._dz.needUpdate() ? this._dz.get() : this._dz.setDerived( this.deriveDz() );
	}

	/**
	 * Derives the value of the {@code dz} field.
	 * @return  Derived value for dz.
	 */
	public double deriveDz()
	{
		return this.getParent().getDz();
	}

	/**
	 * Returns the value of the {@code topLeftSloped} field.
	 * @return  topLeftSloped.
	 */
	@Override
	public boolean isTopLeftSloped()
	{
		return !this._topLeftSloped.needUpdate() ? this._topLeftSloped.get() : this._topLeftSloped.setDerived( this.deriveTopLeftSloped() );
	}

	/**
	 * Derives the value of the {@code topLeftSloped} field.
	 * @return  Derived value for topLeftSloped.
	 */
	public boolean deriveTopLeftSloped()
	{
		// The flag depends on topLeftWidth, but topLeftWidth does not depend on the flag. Keeping
		// it that way stops the derivation from looping back on itself.
		return this.getTopLeftWidth() > 0;
	}

	/**
	 * Returns the value of the {@code topLeftWidth} field.
	 * @return  topLeftWidth.
	 */
	@Override
	public double getTopLeftWidth()
	{
		return !this._topLeftWidth.needUpdate() ? this._topLeftWidth.get() : this._topLeftWidth.setDerived( this.deriveTopLeftWidth() );
	}

	/**
	 * Derives the value of the {@code topLeftWidth} field.
	 * @return  Derived value for topLeftWidth.
	 */
	public double deriveTopLeftWidth()
	{
		// Negative slope extents from the parent are clamped to 0, which makes the slope count as
		// absent. For example, a parent value of -15 gives a width of 0 and topLeftSloped false.
		return Math.max( 0, this.getParent().getTopLeftSlopeMaxX() );
	}

	/**
	 * Returns the value of the {@code topLeftHeight} field.
	 * @return  topLeftHeight.
	 */
	@Override
	public double getTopLeftHeight()
	{
		return !this._topLeftHeight.needUpdate() ? this._topLeftHeight.get() : this._topLeftHeight.setDerived( this.deriveTopLeftHeight() );
	}

	/**
	 * Derives the value of the {@code topLeftHeight} field.
	 * @return  Derived value for topLeftHeight.
	 */
	public double deriveTopLeftHeight()
	{
		// The rise is the run times the grade. For example, a width of 200 and a grade of 0.5 give
		// a height of 100.
		return this.isTopLeftSloped() ? this.getTopLeftWidth() * this.getTopLeftGrade() : 0;
	}

	/**
	 * Returns the value of the {@code topLeftAngle} field.
	 * @return  topLeftAngle.
	 */
	@Override
	public double getTopLeftAngle()
	{
		return !this._topLeftAngle.needUpdate() ? this._topLeftAngle.get() : this._topLeftAngle.setDerived( this.deriveTopLeftAngle() );
	}

	/**
	 * Derives the value of the {@code topLeftAngle} field.
	 * @return  Derived value for topLeftAngle.
	 */
	public double deriveTopLeftAngle()
	{
		// This stores the complement of the parent's slope angle. For example, a parent angle of
		// 30 gives 60 here.
		return this.isTopLeftSloped() ? ( 90 - this.getParent().getTopLeftSlopeAngle() ) : 0;
	}

	/**
	 * Returns the value of the {@code topLeftGrade} field.
	 * @return  topLeftGrade.
	 */
	@Override
	public double getTopLeftGrade()
	{
		return !this._topLeftGrade.needUpdate() ? this._topLeftGrade.get() : this._topLeftGrade.setDerived( this.deriveTopLeftGrade() );
	}

	/**
	 * Derives the value of the {@code topLeftGrade} field.
	 * @return  Derived value for topLeftGrade.
	 */
	public double deriveTopLeftGrade()
	{
		return this.isTopLeftSloped() ? this.getParent().getTopLeftSlopeGrade() : 0;
	}

	/**
	 * Returns the value of the {@code topLeftLength} field.
	 * @return  topLeftLength.
	 */
	@Override
	public double getTopLeftLength()
	{
		return !this._topLeftLength.needUpdate() ? this._topLeftLength.get() : this._topLeftLength.setDerived( this.deriveTopLeftLength() );
	}

	/**
	 * Derives the value of the {@code topLeftLength} field.
	 * @return  Derived value for topLeftLength.
	 */
	public double deriveTopLeftLength()
	{
		// This is the hypotenuse of width and height. For example, 200 and 100 give about 223.6.
		// It is above zero whenever the flag is true, so the sin and cos divisions are defined.
		return this.isTopLeftSloped() ? Math.hypot( this.getTopLeftWidth(), this.getTopLeftHeight() ) : 0;
	}

	/**
	 * Returns the value of the {@code topLeftSin} field.
	 * @return  topLeftSin.
	 */
	@Override
	public double getTopLeftSin()
	{
		return !this._topLeftSin.needUpdate() ? this._topLeftSin.get() : this._topLeftSin.setDerived( this.deriveTopLeftSin() );
	}

	/**
	 * Derives the value of the {@code topLeftSin} field.
	 * @return  Derived value for topLeftSin.
	 */
	public double deriveTopLeftSin()
	{
		// The width over the slope length, measured against the vertical. For example, 200 / 223.6
		// gives about 0.894.
		return this.isTopLeftSloped() ? this.getTopLeftWidth() / this.getTopLeftLength() : 0;
	}

	/**
	 * Returns the value of the {@code topLeftCos} field.
	 * @return  topLeftCos.
	 */
	@Override
	public double getTopLeftCos()
	{
		return !this._topLeftCos.needUpdate() ? this._topLeftCos.get() : this._topLeftCos.setDerived( this.deriveTopLeftCos() );
	}

	/**
	 * Derives the value of the {@code topLeftCos} field.
	 * @return  Derived value for topLeftCos.
	 */
	public double deriveTopLeftCos()
	{
		// The height over the slope length. For example, 100 / 223.6 gives about 0.447, and sin
		// squared plus cos squared comes to 1.
		return this.isTopLeftSloped() ? this.getTopLeftHeight() / this.getTopLeftLength() : 0;
	}

	/**
	 * Returns the value of the {@code topRightSloped} field.
	 * @return  topRightSloped.
	 */
	@Override
	public boolean isTopRightSloped()
	{
		return !this._topRightSloped.needUpdate() ? this._topRightSloped.get() : this._topRightSloped.setDerived( this.deriveTopRightSloped() );
	}

	/**
	 * Derives the value of the {@code topRightSloped} field.
	 * @return  Derived value for topRightSloped.
	 */
	public boolean deriveTopRightSloped()
	{
		// This mirrors topLeftSloped. A width of zero or less turns off all top-right derivations.
		return this.getTopRightWidth() > 0;
	}

	/**
	 * Returns the value of the {@code topRightWidth} field.
	 * @return  topRightWidth.
	 */
	@Override
	public double getTopRightWidth()
	{
		return !this._topRightWidth.needUpdate() ? this._topRightWidth.get() : this._topRightWidth.setDerived( this.deriveTopRightWidth() );
	}

	/**
	 * Derives the value of the {@code topRightWidth} field.
	 * @return  Derived value for topRightWidth.
	 */
	public double deriveTopRightWidth()
	{
		// The right slope starts at a parent X position, so its width is measured back from the
		// right edge. For example, a dx of 800 and a min X of 650 give 150. A min X beyond dx is
		// clamped to 0.
		return Math.max( 0, this.getDx() - this.getParent().getTopRightSlopeMinX() );
	}

	/**
	 * Returns the value of the {@code topRightHeight} field.
	 * @return  topRightHeight.
	 */
	@Override
	public double getTopRightHeight()
	{
		return !this._topRightHeight.needUpdate() ? this._topRightHeight.get() : this._topRightHeight.setDerived( this.deriveTopRightHeight() );
	}

	/**
	 * Derives the value of the {@code topRightHeight} field.
	 * @return  Derived value for topRightHeight.
	 */
	public double deriveTopRightHeight()
	{
		// The same rise-over-run rule as the top-left side. For example, 150 times a grade of 0.4
		// gives 60.
		return this.isTopRightSloped() ? this.getTopRightWidth() * this.getTopRightGrade() : 0;
	}

	/**
	 * Returns the value of the {@code topRightAngle} field.
	 * @return  topRightAngle.
	 */
	@Override
	public double getTopRightAngle()
	{
		return !this._topRightAngle.needUpdate() ? this._topRightAngle.get() : this._topRightAngle.setDerived( this.deriveTopRightAngle() );
	}

	/**
	 * Derives the value of the {@code topRightAngle} field.
	 * @return  Derived value for topRightAngle.
	 */
	public double deriveTopRightAngle()
	{
		// This is the same complement as the top-left angle, using the parent's top-right slope
		// angle.
		return this.isTopRightSloped() ? ( 90 - this.getParent().getTopRightSlopeAngle() ) : 0;
	}

	/**
	 * Returns the value of the {@code topRightGrade} field.
	 * @return  topRightGrade.
	 */
	@Override
	public double getTopRightGrade()
	{
		return !this._topRightGrade.needUpdate() ? this._topRightGrade.get() : this._topRightGrade.setDerived( this.deriveTopRightGrade() );
	}

	/**
	 * Derives the value of the {@code topRightGrade} field.
	 * @return  Derived value for topRightGrade.
	 */
	public double deriveTopRightGrade()
	{
		return this.isTopRightSloped() ? this.getParent().getTopRightSlopeGrade() : 0;
	}

	/**
	 * Returns the value of the {@code topRightLength} field.
	 * @return  topRightLength.
	 */
	@Override
	public double getTopRightLength()
	{
		return !this._topRightLength.needUpdate() ? this._topRightLength.get() : this._topRightLength.setDerived( this.deriveTopRightLength() );
	}

	/**
	 * Derives the value of the {@code topRightLength} field.
	 * @return  Derived value for topRightLength.
	 */
	public double deriveTopRightLength()
	{
		// For example, 150 and 60 give about 161.6. It is never zero while the flag is true.
		return this.isTopRightSloped() ? Math.hypot( this.getTopRightWidth(), this.getTopRightHeight() ) : 0;
	}

	/**
	 * Returns the value of the {@code topRightSin} field.
	 * @return  topRightSin.
	 */
	@Override
	public double getTopRightSin()
	{
		return !this._topRightSin.needUpdate() ? this._topRightSin.get() : this._topRightSin.setDerived( this.deriveTopRightSin() );
	}

	/**
	 * Derives the value of the {@code topRightSin} field.
	 * @return  Derived value for topRightSin.
	 */
	public double deriveTopRightSin()
	{
		// The width over the length, so 150 / 161.6 gives about 0.928 in that example.
		return this.isTopRightSloped() ? this.getTopRightWidth() / this.getTopRightLength() : 0;
	}

	/**
	 * Returns the value of the {@code topRightCos} field.
	 * @return  topRightCos.
	 */
	@Override
	public double getTopRightCos()
	{
		return !this._topRightCos.needUpdate() ? this._topRightCos.get() : this._topRightCos.setDerived( this.deriveTopRightCos() );
	}

	/**
	 * Derives the value of the {@code topRightCos} field.
	 * @return  Derived value for topRightCos.
	 */
	public double deriveTopRightCos()
	{
		// The height over the length, so 60 / 161.6 gives about 0.371 in that example.
		return this.isTopRightSloped() ? this.getTopRightHeight() / this.getTopRightLength() : 0;
	}

	/**
	 * Returns the value of the {@link #WIDTH_TOP_DEVIATION} field.
	 * @return  WIDTH_TOP_DEVIATION.
	 */
	public double getWidthTopDeviation()
	{
		return !this._widthTopDeviation.needUpdate() ? this._widthTopDeviation.get() : this._widthTopDeviation.setDerived( this.deriveWidthTopDeviation() );
	}

	/**
	 * Derives the value of the {@link #WIDTH_TOP_DEVIATION} field.
	 * @return  Derived value for WIDTH_TOP_DEVIATION.
	 */
	public double deriveWidthTopDeviation()
	{
		// All four deviation values are copied from the interior section, so they depend on
		// getInteriorSection resolving.
		return this.getInteriorSection().getWidthTopDeviation();
	}

	/**
	 * Returns the value of the {@link #WIDTH_BOTTOM_DEVIATION} field.
	 * @return  WIDTH_BOTTOM_DEVIATION.
	 */
	public double getWidthBottomDeviation()
	{
		return !this._widthBottomDeviation.needUpdate() ? this._widthBottomDeviation.get() : this._widthBottomDeviation.setDerived( this.deriveWidthBottomDeviation() );
	}

	/**
	 * Derives the value of the {@link #WIDTH_BOTTOM_DEVIATION} field.
	 * @return  Derived value for WIDTH_BOTTOM_DEVIATION.
	 */
	public double deriveWidthBottomDeviation()
	{
		return this.getInteriorSection().getWidthBottomDeviation();
	}

	/**
	 * Returns the value of the {@link #HEIGHT_LEFT_DEVIATION} field.
	 * @return  HEIGHT_LEFT_DEVIATION.
	 */
	public double getHeightLeftDeviation()
	{
		return !this._heightLeftDeviation.needUpdate() ? this._heightLeftDeviation.get() : this._heightLeftDeviation.setDerived( this.deriveHeightLeftDeviation() );
	}

	/**
	 * Derives the value of the {@link #HEIGHT_LEFT_DEVIATION} field.
	 * @return  Derived value for HEIGHT_LEFT_DEVIATION.
	 */
	public double deriveHeightLeftDeviation()
	{
		return this.getInteriorSection().getHeightLeftDeviation();
	}

	/**
	 * Returns the value of the {@link #HEIGHT_RIGHT_DEVIATION} field.
	 * @return  HEIGHT_RIGHT_DEVIATION.
	 */
	public double getHeightRightDeviation()
	{
		return !this._heightRightDeviation.needUpdate() ? this._heightRightDeviation.get() : this._heightRightDeviation.setDerived( this.deriveHeightRightDeviation() );
	}

	/**
	 * Derives the value of the {@link #HEIGHT_RIGHT_DEVIATION} field.
	 * @return  Derived value for HEIGHT_RIGHT_DEVIATION.
	 */
	public double deriveHeightRightDeviation()
	{
		return this.getInteriorSection().getHeightRightDeviation();
	}

	/**
	 * Returns the value of the {@code parts} field.
	 * @return  parts.
	 */
	@Override
	public AugmentedList<PartDefinition> getParts()
	{
		// When parts is up to date, the live aggregation is returned as it is.
		if ( !this._parts.needUpdate() )
			return this._parts;

		// deriveParts adds nothing here. updateDone then only clears the update flag and returns
		// the aggregation, whatever it already holds.
		this.deriveParts();
		return this._parts.updateDone();
	}

	/**
	 * Derives the value of the {@code parts} field.
	 */
	public void deriveParts()
	{
	}

	/**
	 * Initializes this object as a child of the given parent.
	 * @param   parent  The object's parent.
	 */
	protected void init( final InteriorPortalLayout parent )
	{
		super.init( parent );
	}

	/**
	 * Returns the value of the field with the given name.
	 * @param   name    Field name.
	 * @return  The value of the field.
	 * @throws  NoSuchFieldException    If the value of the field cannot be obtained.
	 */
	@Override
	public Object getFieldValue( final String name ) throws NoSuchFieldException
	{
		// The case labels must stay identical to the names given to the field objects above, or
		// lookups fall through to the superclass.
		switch( name )
		{
			case INTERIOR_SECTION: return this.getInteriorSection();
			case "product": return this.getProduct();
			case "frame2product": return this.getFrame2product();
			case "dx": return this.getDx();
			case "dy": return this.getDy();
			case "dz": return this.getDz();
			case "topLeftSloped": return this.isTopLeftSloped();
			case "topLeftWidth": return this.getTopLeftWidth();
			case "topLeftHeight": return this.getTopLeftHeight();
			case "topLeftAngle": return this.getTopLeftAngle();
			case "topLeftGrade": return this.getTopLeftGrade();
			case "topLeftLength": return this.getTopLeftLength();
			case "topLeftSin": return this.getTopLeftSin();
			case "topLeftCos": return this.getTopLeftCos();
			case "topRightSloped": return this.isTopRightSloped();
			case "topRightWidth": return this.getTopRightWidth();
			case "topRightHeight": return this.getTopRightHeight();
			case "topRightAngle": return this.getTopRightAngle();
			case "topRightGrade": return this.getTopRightGrade();
			case "topRightLength": return this.getTopRightLength();
			case "topRightSin": return this.getTopRightSin();
			case "topRightCos": return this.getTopRightCos();
			case WIDTH_TOP_DEVIATION: return this.getWidthTopDeviation();
			case WIDTH_BOTTOM_DEVIATION: return this.getWidthBottomDeviation();
			case HEIGHT_LEFT_DEVIATION: return this.getHeightLeftDeviation();
			case HEIGHT_RIGHT_DEVIATION: return this.getHeightRightDeviation();
			case "parts": return this.getParts();
			// Names not handled here are passed to AbstractPartsFrame, which throws
			// NoSuchFieldException for unknown fields.
			default: return super.getFieldValue( name );
		}
	}

	/**
	 * Collects the objects referenced by this object.
	 * @param   result  The result collection that should hold the referenced objects.
	 * @param   objects Already visited objects.
	 * @param   classes Classes to collect.
	 */
	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> objects, final Class<? extends T> classes )
	{
		super.getReferencedObjects( result, objects, classes );
		// Each referenced value is read through its getter, so stale fields are derived again
		// first. This includes a full parts update.
		this.getReferencedObjects( result, objects, classes, this.getInteriorSection() );
		this.getReferencedObjects( result, objects, classes, this.getProduct() );
		this.getReferencedObjects( result, objects, classes, this.getParts() );
	}

	/**
	 * Returns the object's parent.
	 * @return  the parent.
	 */
	@Override
	public InteriorPortalLayout getParent()
	{
		// This cast relies on init having set an InteriorPortalLayout as parent.
		return (InteriorPortalLayout)super.getParent();
	}
}
