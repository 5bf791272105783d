/*
 * Derives the hardware and placement of a spacer on a sliding-door panel, as either the panel's
 * top spacer or a bottom one. Derived fields are read through getters that return the stored value
 * while needUpdate reports it current. Otherwise they recompute it with the matching derive method
 * and store it via setDerived. The hardware article comes from door-specific properties in the
 * system, picked by the parent panel's door index, and that article's width feeds the horizontal
 * position in deriveP2p. Field-name lookup and reference traversal go through the same getters.
 */
package com.zallavo.cabinet.rom;

import ab.j3d.Matrix3D;

import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.HardwareArticleApplication;
import com.zallavo.product.rom.IntegratedSlidingDoorProperties;
import com.zallavo.product.rom.IntegratedSlidingDoorSystem;
import com.zallavo.product.rom.Product;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

public class IntegratedSlidingDoorSpacerApplication
	extends HardwareArticleApplication
{
	public static final String TOP = "top";

	public final BooleanValue _top = new BooleanValue(this, false, FieldValue.Protection.DERIVED, "top");

	public static final String SYSTEM = "system";

	public final ReferenceValue<IntegratedSlidingDoorSystem> _system = new ReferenceValue<>(this, true, FieldValue.Protection.DERIVED, "system");

	public final ReferenceValue<Product> _parentProduct = new ReferenceValue<>(this, false, FieldValue.Protection.DERIVED, "parentProduct");

	public final RomAggregation<Product> _associatedPanels = new RomAggregation<>(this, false, FieldValue.Protection.AUTOMATIC, "associatedPanels", new ReferenceValue<>(this, false, FieldValue.Protection.AUTOMATIC, null));

	public final ExternalReferenceValue<HardwareArticle> _hardwareArticle = new ExternalReferenceValue<>(this, false, FieldValue.Protection.DERIVED, "hardwareArticle", HardwareArticle.class);

	public final Matrix3dValue _p2p = new Matrix3dValue(this, false, FieldValue.Protection.DERIVED, "p2p");

	public final FloatValue _dx = new FloatValue(this, false, FieldValue.Protection.DERIVED, "dx");

	public final FloatValue _dy = new FloatValue(this, false, FieldValue.Protection.DERIVED, "dy");

	public final FloatValue _dz = new FloatValue(this, false, FieldValue.Protection.DERIVED, "dz");

	public IntegratedSlidingDoorSpacerApplication( RomModel<?> model )
	{
		super( model );
		// Each field is registered here; one left out is not registered by this constructor.
		addField( _top );
		addField( _system );
		addField( _parentProduct );
		addField( _associatedPanels );
		addField( _hardwareArticle );
		addField( _p2p );
		addField( _dx );
		addField( _dy );
		addField( _dz );
	}

	public IntegratedSlidingDoorSpacerApplication( RomModel<?> model, final @Nullable IntegratedSlidingDoorPanel parent )
	{
		// The model must be picked inline because the delegated call comes first: the parent's ROM
		// when a parent exists, else the given model.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	public boolean isTop()
	{
		if ( !_top.needUpdate() )
			return _top.get();
		return _top.setDerived( deriveTop() );
	}

	public boolean deriveTop()
	{
		// Only the panel's designated top spacer is top; any other spacer on the panel counts as
		// bottom.
		return ( getParent().getTopSpacer() == this );
	}

	public IntegratedSlidingDoorSystem getSystem()
	{
		// Cached read: a current value is returned as stored, otherwise it is taken from the
		// parent panel and stored through setDerived.
		if ( !_system.needUpdate() )
			return _system.get();
		return _system.setDerived( deriveSystem() );
	}

	public IntegratedSlidingDoorSystem deriveSystem()
	{
		return getParent().getSystem();
	}

	@Override
	public Product getParentProduct()
	{
		if ( !_parentProduct.needUpdate() )
			return _parentProduct.get();
		return _parentProduct.setDerived( deriveParentProduct() );
	}

	public Product deriveParentProduct()
	{
		// Unlike the runner, which asks its panel, this reads the parent product from the panel's
		// own parent via getKast.
		return getParent().getParent().getKast();
	}

	@Override
	public AugmentedList<Product> getAssociatedPanels()
	{
		if ( !_associatedPanels.needUpdate() )
			return _associatedPanels;
		// The aggregation is refilled in place and finished with updateDone, which returns the
		// list.
		deriveAssociatedPanels();
		return _associatedPanels.updateDone();
	}

	public void deriveAssociatedPanels()
	{
		final AugmentedList<Product> value = _associatedPanels;
		// Resized to a single entry holding the parent panel.
		value.setLength( 1 );
		value.set( 0, getParent() );
	}

	@Override
	public HardwareArticle getHardwareArticle()
	{
		if ( !_hardwareArticle.needUpdate() )
			return _hardwareArticle.get();
		return _hardwareArticle.setDerived( deriveHardwareArticle() );
	}

	public HardwareArticle deriveHardwareArticle()
	{
		// The properties for this door are found by the panel's door index.
		IntegratedSlidingDoorProperties properties = getSystem().getDoorProperties().get( getParent().getDoorIndex());
		// isTop chooses between the door's top and bottom spacer keys, which the model resolves to
		// a HardwareArticle.
		return _model.getExternalObject( HardwareArticle.class, isTop() ? properties.getTopSpacer() : properties.getBottomSpacer() );
	}

	@Override
	public Matrix3D getP2p()
	{
		if ( !_p2p.needUpdate() )
			return _p2p.get();
		return _p2p.setDerived( deriveP2p() );
	}

	public Matrix3D deriveP2p()
	{
		// The spacer starts at the middle of the panel width, for example 300 for a width of 600.
		double offsetX = getParent().getWidth() / 2.0;
		// For any door after the first, x moves by the spacer width minus the minimum door
		// spacing: index 1, width 20 and spacing 5 turn 300 into 315.
		if ( getParent().getDoorIndex() > 0 )
			offsetX += getHardwareArticle().getMeasure( "width", 0.0 ) - getSystem().getMinimumDoorSpacing();

		// Top spacers are turned upside down (x and z flipped).
		Matrix3D v = Matrix3D.IDENTITY;
		if ( isTop() )
		{
			// Placed at the panel's own upper z, not the track's as the runners are; y is the
			// panel's KcsY2 with no track-to-door offset.
			v = v.set( -1.0, 0.0, 0.0, getParent().getKcsX1() + offsetX, 0.0, 1.0, 0.0, getParent().getKcsY2(), 0.0, 0.0, -1.0, getParent().getKcsZ2() );
		}
		else
		{
			// Bottom spacers keep the identity axes and sit at the panel's lower z.
			v = v.set( 1.0, 0.0, 0.0, getParent().getKcsX1() + offsetX, 0.0, 1.0, 0.0, getParent().getKcsY2(), 0.0, 0.0, 1.0, getParent().getKcsZ1() );
		}
		return v;
	}

	@Override
	public double getDx()
	{
		if ( !_dx.needUpdate() )
			return _dx.get();
		return _dx.setDerived( deriveDx() );
	}

	public double deriveDx()
	{
		// No extra offset along x; dy and dz are zero as well.
		return 0.0;
	}

	@Override
	public double getDy()
	{
		if ( !_dy.needUpdate() )
			return _dy.get();
		return _dy.setDerived( deriveDy() );
	}

	public double deriveDy()
	{
		return 0.0;
	}

	@Override
	public double getDz()
	{
		if ( !_dz.needUpdate() )
			return _dz.get();
		return _dz.setDerived( deriveDz() );
	}

	public double deriveDz()
	{
		return 0.0;
	}

	protected void init( final IntegratedSlidingDoorPanel parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( String fieldName )
		throws NoSuchFieldException
	{
		// Names are served through the caching getters, so stale values are re-derived first;
		// unknown names go to the superclass.
		switch ( fieldName )
		{
			case "top": return isTop();
			case "system": return getSystem();
			case "parentProduct": return getParentProduct();
			case "associatedPanels": return getAssociatedPanels();
			case "hardwareArticle": return getHardwareArticle();
			case "p2p": return getP2p();
			case "dx": return getDx();
			case "dy": return getDy();
			case "dz": return getDz();
			default: return super.getFieldValue( fieldName );
		}
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( Collection<? super T> result, Collection<RomObject> visited, Class<? extends T> clazz )
	{
		super.getReferencedObjects( result, visited, clazz );
		// The system, parent product and associated panels are added to the traversal after the
		// superclass's own references.
		getReferencedObjects( result, visited, clazz, getSystem() );
		getReferencedObjects( result, visited, clazz, getParentProduct() );
		getReferencedObjects( result, visited, clazz, getAssociatedPanels() );
	}

	@Override
	public IntegratedSlidingDoorPanel getParent()
	{
		// The cast throws ClassCastException for a parent of another type; the derive methods here
		// all rely on it.
		return (IntegratedSlidingDoorPanel)super.getParent();
	}

	@Override
	public Matrix3D deriveVisualP2p()
	{
		// The spacer is drawn at its p2p placement combined with the parent's open transform, so
		// it moves with the door.
		return getP2p().multiply(getParent().getOpenTransform() );
	}
}
