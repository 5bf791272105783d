/*
 * Models a door panel that fills one DoorMoldFillingFrame and takes nearly all of its properties,
 * lazily, from that frame and from the portal element that is the frame's parent. Each getter
 * returns its cached field unless the field reports needUpdate, in which case it calls the
 * matching derive method and stores the result through setDerived. Mold, decor and filling names,
 * category, material, outsourcing and the size limits come through the element. Dimensions,
 * validity, outline and the p2p matrices come from the frame. The constructor registers every
 * backing field, and getFieldValue maps each field name back to its getter.
 */
package com.zallavo.interior.rom;

import ab.j3d.MathTools;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.db.BoardMaterial;
import com.zallavo.db.BoardMaterialType;
import com.zallavo.db.Decor;
import com.zallavo.db.ProductLine;
import com.zallavo.product.rom.BasicDesignPanel;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.DoorFilling;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.PanelPath3D;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.geom.Path3D;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Design panel based on {@link DoorMoldFillingFrame}.
 */
public class DoorMoldFillingFramePanel
extends BasicDesignPanel
{
	/**
	 * Backing store for {@link #getElement()} property.
	 */
	public static final String ELEMENT = "element";
	/**
	 * Cached element, derived as the panel frame's parent; the mold, decor and filling names, the
	 * door system and the top corner slope grades are all read through it.
	 */
	public final ReferenceValue<AbstractPortalElement> _element = new ReferenceValue<AbstractPortalElement>( this, true, FieldValue.Protection.DERIVED, ELEMENT );
	/**
	 * Backing store for {@link #getPanelFrame()} property.
	 */
	public static final String PANEL_FRAME = "panelFrame";
	/**
	 * Cached panel frame, derived from getParent; every dimension, validity and transform
	 * derivation starts here.
	 */
	public final ReferenceValue<DoorMoldFillingFrame> _panelFrame = new ReferenceValue<DoorMoldFillingFrame>( this, true, FieldValue.Protection.DERIVED, PANEL_FRAME );
	/**
	 * Backing store for {@link #getParentProduct()} property.
	 */
	public final ReferenceValue<Product> _parentProduct = new ReferenceValue<Product>( this, true, FieldValue.Protection.DERIVED, "parentProduct" );
	/**
	 * Backing store for {@link #getProductLine()} property.
	 */
	public final ExternalReferenceValue<ProductLine> _productLine = new ExternalReferenceValue<ProductLine>( this, true, FieldValue.Protection.DERIVED, "productLine", ProductLine.class );
	/**
	 * Backing store for {@link #getProductSettings()} property.
	 */
	public final ReferenceValue<ProductSettings> _productSettings = new ReferenceValue<ProductSettings>( this, true, FieldValue.Protection.DERIVED, "productSettings" );
	/**
	 * Backing store for {@link #getDesignMaterials()} property.
	 */
	public final ReferenceValue<DesignMaterials> _designMaterials = new ReferenceValue<DesignMaterials>( this, true, FieldValue.Protection.DERIVED, "designMaterials" );
	/**
	 * Backing store for {@link #getDoorMold()} property.
	 */
	public static final String DOOR_MOLD = "doorMold";
	/**
	 * Mold, decor, filling and category strings are derived from the element and cached like the
	 * references above.
	 */
	public final StringValue _doorMold = new StringValue( this, false, FieldValue.Protection.DERIVED, DOOR_MOLD );
	/**
	 * Backing store for {@link #getDoorDecor()} property.
	 */
	public static final String DOOR_DECOR = "doorDecor";
	public final StringValue _doorDecor = new StringValue( this, false, FieldValue.Protection.DERIVED, DOOR_DECOR );
	/**
	 * Backing store for {@link #getDoorFilling()} property.
	 */
	public static final String DOOR_FILLING = "doorFilling";
	public final StringValue _doorFilling = new StringValue( this, false, FieldValue.Protection.DERIVED, DOOR_FILLING );
	/**
	 * Backing store for {@link #getCategory()} property.
	 */
	public static final String CATEGORY = "category";
	public final StringValue _category = new StringValue( this, false, FieldValue.Protection.DERIVED, CATEGORY );
	/**
	 * Backing store for {@link #getP2p()} property.
	 */
	public final Matrix3dValue _p2p = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "p2p" );
	/**
	 * Backing store for {@link #isValid()} property.
	 */
	public static final String VALID = "valid";
	/**
	 * Mirrors the frame's own validity rather than checking anything about the panel itself.
	 */
	public final BooleanValue _valid = new BooleanValue( this, false, FieldValue.Protection.DERIVED, VALID );
	/**
	 * Backing store for {@link #getDx()} property.
	 */
	public final FloatValue _dx = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dx" );
	/**
	 * Backing store for {@link #getDy()} property.
	 */
	public final FloatValue _dy = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dy" );

	/**
	 * Construct new <code>DoorMoldFillingFramePanel</code>.
	 *
	 * @param model ROM model instance.
	 */
	public DoorMoldFillingFramePanel( final RomModel<?> model )
	{
		// The superclass constructor runs before any field is registered.
		super( model );

		// Registers all fourteen backing fields; their names are the same keys that getFieldValue
		// switches on.
		this.addField( _element );
		this.addField( _panelFrame );
		this.addField( _parentProduct );
		this.addField( _productLine );
		this.addField( _productSettings );
		this.addField( _designMaterials );
		this.addField( _doorMold );
		this.addField( _doorDecor );
		this.addField( _doorFilling );
		this.addField( _category );
		this.addField( _p2p );
		this.addField( _valid );
		this.addField( _dx );
		this.addField( _dy );
	}

	/**
	 * Construct new <code>DoorMoldFillingFramePanel</code>.
	 *
	 * @param model  ROM model instance.
	 * @param parent Parent door mold filling frame.
	 */
	public DoorMoldFillingFramePanel( final RomModel<?> model , final @Nullable DoorMoldFillingFrame parent )
	{
		// With a parent, the panel is created in the parent's ROM model and the model argument is
		// ignored; only a null parent falls back to the given model.
		this( ( parent == null ) ? model : parent.getROM() );
		// Runs after this(...) has registered every field, so the parent is attached to a fully
		// built object.
		this.init( parent );
	}

	/**
	 * Get the corresponding Portal element.
	 *
	 * @return Portal element.
	 */
	public AbstractPortalElement getElement()
	{
		// Shared getter pattern: return the stored value while it is current, otherwise derive it,
		// store it with setDerived and return what setDerived returns.
		return ( !_element.needUpdate() ) ? _element.get() : _element.setDerived( this.deriveElement() );
	}

	public AbstractPortalElement deriveElement()
	{
		// Resolves through getPanelFrame, which itself resolves through getParent, so the element
		// is always the frame's parent.
		return this.getPanelFrame().getParent();
	}

	/**
	 * Get the door mold filling frame.
	 *
	 * @return Door mold filling frame.
	 */
	public DoorMoldFillingFrame getPanelFrame()
	{
		return ( !_panelFrame.needUpdate() ) ? _panelFrame.get() : _panelFrame.setDerived( this.derivePanelFrame() );
	}

	public DoorMoldFillingFrame derivePanelFrame()
	{
		return this.getParent();
	}

	/**
	 * Get the parent product.
	 *
	 * @return Parent product.
	 */
	@Override
	public Product getParentProduct()
	{
		return ( !_parentProduct.needUpdate() ) ? _parentProduct.get() : _parentProduct.setDerived( this.deriveParentProduct() );
	}

	public Product deriveParentProduct()
	{
		// Reads the parent directly rather than the cached panel frame, which derivePanelFrame
		// resolves to the same object.
		return this.getParent().getProduct();
	}

	/**
	 * Get the product line.
	 *
	 * @return Product line.
	 */
	@Override
	public ProductLine getProductLine()
	{
		return ( !_productLine.needUpdate() ) ? _productLine.get() : _productLine.setDerived( this.deriveProductLine() );
	}

	public ProductLine deriveProductLine()
	{
		final Product parentProduct = this.getParentProduct();
		// A missing parent product yields a null product line instead of an exception;
		// deriveProductSettings below follows the same rule.
		return ( parentProduct != null ) ? parentProduct.getProductLine() : null;
	}

	/**
	 * Get the product settings.
	 *
	 * @return Product settings.
	 */
	@Override
	public ProductSettings getProductSettings()
	{
		return ( !_productSettings.needUpdate() ) ? _productSettings.get() : _productSettings.setDerived( this.deriveProductSettings() );
	}

	public ProductSettings deriveProductSettings()
	{
		final Product parentProduct = this.getParentProduct();
		return ( parentProduct != null ) ? parentProduct.getProductSettings() : null;
	}

	/**
	 * Get the active design materials.
	 *
	 * @return Design materials.
	 */
	@Override
	public DesignMaterials getDesignMaterials()
	{
		return ( !_designMaterials.needUpdate() ) ? _designMaterials.get() : _designMaterials.setDerived( this.deriveDesignMaterials() );
	}

	public DesignMaterials deriveDesignMaterials()
	{
		// No design materials are derived for this panel, so the getter caches null.
		return null;
	}

	/**
	 * Get the mold name.
	 *
	 * @return Mold name.
	 */
	public String getDoorMold()
	{
		return ( !_doorMold.needUpdate() ) ? _doorMold.get() : _doorMold.setDerived( this.deriveDoorMold() );
	}

	public String deriveDoorMold()
	{
		return this.getElement().getMoldName();
	}

	/**
	 * Get the decor name.
	 *
	 * @return decor name.
	 */
	public String getDoorDecor()
	{
		return ( !_doorDecor.needUpdate() ) ? _doorDecor.get() : _doorDecor.setDerived( this.deriveDoorDecor() );
	}

	public String deriveDoorDecor()
	{
		return this.getElement().getDecorName();
	}

	/**
	 * Get the filling name.
	 *
	 * @return Filling name.
	 */
	public String getDoorFilling()
	{
		return ( !_doorFilling.needUpdate() ) ? _doorFilling.get() : _doorFilling.setDerived( this.deriveDoorFilling() );
	}

	public String deriveDoorFilling()
	{
		return this.getElement().getFillingName();
	}

	/**
	 * Get the category of the panel frame.
	 *
	 * @return Category of the panel frame.
	 */
	public String getCategory()
	{
		return ( !_category.needUpdate() ) ? _category.get() : _category.setDerived( this.deriveCategory() );
	}

	public String deriveCategory()
	{
		// Starts empty so that the decor fallback below is taken whenever the filling gives
		// nothing.
		String result = "";

		final DoorFilling filling = this.getElement().getFilling();
		if ( filling != null )
			result = filling.getCategory();

		// Falls back to the top decor of the board material when there is no filling or its
		// category is empty; for example, a board material whose top decor has category "wood"
		// yields "wood".
		if ( result.equals( "" ) )
		{
			final Material material = this.getMaterial();
			if ( material instanceof BoardAndEdgebandMaterial )
			{
				final Decor topDecor = ( (BoardAndEdgebandMaterial)material ).getBoardMaterialTopDecor();
				if ( topDecor != null )
					result = topDecor.category;
			}
		}

		return result;
	}

	/**
	 * Get the mapping from panel path to door filling.
	 *
	 * @return Panel path to product matrix.
	 */
	@Override
	public Matrix3D getP2p()
	{
		return ( !_p2p.needUpdate() ) ? _p2p.get() : _p2p.setDerived( this.deriveP2p() );
	}

	public Matrix3D deriveP2p()
	{
		// Keeps x, sends a point's y to z and its negated z plus getDz() to y; applied to (10, 5,
		// 0) it gives (10, getDz(), 5).
		final Matrix3D frame2appearance = new Matrix3D
		(
			1.00 ,0.00 ,0.00 , 0.0 ,
			0.00 ,0.00 ,-1.0 , this.getDz() ,
			0.00 ,1.00 ,0.00 , 0.0
		);

		// Combining the axis swap with the frame's frame-to-product transform gives the
		// panel-path-to-product mapping that getP2p caches.
		return frame2appearance.multiply( this.getPanelFrame().getFrame2product() );
	}

	/**
	 * Check whether the door mold filling panel frame is valid.
	 *
	 * @return {@code true} if valid; {@code false} otherwise.
	 */
	public boolean isValid()
	{
		return ( !_valid.needUpdate() ) ? _valid.get() : _valid.setDerived( this.deriveValid() );
	}

	public boolean deriveValid()
	{
		return this.getPanelFrame().isValid();
	}

	@Override
	public double getDx()
	{
		return ( !_dx.needUpdate() ) ? _dx.get() : _dx.setDerived( this.deriveDx() );
	}

	public double deriveDx()
	{
		return this.getPanelFrame().getDx();
	}

	@Override
	public double getDy()
	{
		return ( !_dy.needUpdate() ) ? _dy.get() : _dy.setDerived( this.deriveDy() );
	}

	public double deriveDy()
	{
		// The panel's dy is the frame's dz, because the panel lies in the frame's x-z plane,
		// matching the axis swap in deriveP2p.
		return this.getPanelFrame().getDz();
	}

	protected void init(final DoorMoldFillingFrame parent )
	{
		// Only delegates; parent may be null when the two-argument constructor was given none.
		super.init( parent );
	}

	// Parent

	@Override
	public DoorMoldFillingFrame getParent()
	{
		// Narrows the inherited parent to the frame type that init receives; every frame-based
		// derivation depends on this cast.
		return (DoorMoldFillingFrame)super.getParent();
	}

	// Validation

	/**
	 * Returns whether the specified size is a valid template size.
	 *
	 * @param  width  Panel width to check (in mm).
	 * @param  height Panel height to check (in mm).
	 *
	 * @return {@code true} if the size is a valid.
	 */
	@Override
	public boolean checkMinimumPanelSize( final double width , final double height )
	{
		// Size limits come from the element's door system; with no system, an empty list is used
		// so the superclass check decides.
		final DoorSystem system = this.getElement().getSystem();
		final AugmentedList<Vector3D> minimumPanelSizes;

		if ( system != null )
			minimumPanelSizes = system.getMinimumPanelSizes();
		else
			minimumPanelSizes = new AugmentedArrayList<Vector3D>();

		// Each entry's x and y form one width/height pair, and the size passes if it meets any
		// pair in either orientation. For example, a minimum of (300, 500) rejects 600x400 as
		// given but accepts it rotated, since 600 >= 500 and 400 >= 300.
		boolean result = minimumPanelSizes.isEmpty();
		if ( !result )
		{
			for ( final Vector3D minumumPanelSize : minimumPanelSizes )
			{
				if ( ( ( width >= minumumPanelSize.x ) && ( height >= minumumPanelSize.y ) ) ||
				     ( ( width >= minumumPanelSize.y ) && ( height >= minumumPanelSize.x ) ) )
				{
					result = true;
					break;
				}
			}
		}
		else
		{
			// An empty list, whether the system defines none or there is no system, defers to the
			// superclass rule.
			result = super.checkMinimumPanelSize( width , height );
		}

		return result;
	}

	/**
	 * Check to see if the panel size is smaller this the system sizes.
	 *
	 * @param  width  Panel width to check (in mm).
	 * @param  height Panel height to check (in mm).
	 *
	 * @return {@code true} if the size is valid.
	 */
	@Override
	public boolean checkMaximumPanelSize( final double width , final double height )
	{
		boolean result = false;

		final DoorSystem system = this.getElement().getSystem();
		final AugmentedList<Vector3D> maximumPanelSizes;

		if ( system != null )
			maximumPanelSizes = system.getMaximumPanelSizes();
		else
			maximumPanelSizes = new AugmentedArrayList<Vector3D>();

		// Same scheme as the minimum check with <=; a maximum of (2000, 1000) accepts a 900x1800
		// panel only in the rotated orientation.
		result = maximumPanelSizes.isEmpty();
		if ( !result )
		{
			for ( final Vector3D maximumPanelSize : maximumPanelSizes )
			{
				if ( ( ( width <= maximumPanelSize.x ) && ( height <= maximumPanelSize.y ) ) ||
				     ( ( width <= maximumPanelSize.y ) && ( height <= maximumPanelSize.x ) ) )
				{
					result = true;
					break;
				}
			}
		}
		else
		{
			// An empty or absent maximum list defers to the superclass rule.
			result = super.checkMaximumPanelSize( width , height );
		}

		return result;
	}

	@Override
	public Material deriveMaterial()
	{
		Material result = null;

		// The material is built only from the filling's board material; with no filling or no
		// board material the result is null.
		final DoorFilling filling = this.getElement().getFilling();

		if ( filling != null )
		{
			final BoardMaterial topCoat = filling.getBoardMaterial();
			if ( topCoat != null )
				result = BoardAndEdgebandMaterial.getWithCache( _model , this._material.get() , topCoat , null );
		}

		return result;
	}

	@Override
	public boolean deriveOutsourced()
	{
		boolean result = false;

		// A panel that is not produced is never outsourced.
		if ( this.isProduced() )
		{
			final BoardMaterialType materialType = this.getMaterialType();
			if ( materialType != null )
			{
				// A material type flagged as outsourced wins outright; among the others, only the
				// "GLASS_CUT" type can still be outsourced.
				if ( materialType.outsourced )
				{
					result = true;
				}
				else if ( materialType.code.equals( "GLASS_CUT" ) )
				{
					// Glass is outsourced when no board is available for the current grain, or
					// when it already has operations.
					if ( !this.isBoardAvailable( this.getGrain() ) )
					{
						result = true;
					}
					else
					{
						final AugmentedList<Operation> operations = this.getOperations();
						if ( !operations.isEmpty() )
						{
							result = true;
						}
						else
						{
							// Outsource glass when it would need operations.
							final AugmentedList<Operation> newOperations = new AugmentedArrayList<Operation>();
							// Generates into a fresh list so that only whether operations would be
							// needed is used.
							this.generateOperations( newOperations );
							if ( !newOperations.isEmpty() )
								result = true;
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * Computes p2p' matrix, which is the mapping from panel path to door model.
	 *
	 * @return Matrix for visualizing the door.
	 */
	@Override
	public Matrix3D deriveVisualP2p()
	{
		final Matrix3D frame2appearance = new Matrix3D
		(
			1.00 ,0.00 ,0.00 , 0.0 ,
			0.00 ,0.00 ,-1.0 ,this.getDz(),
			0.00 ,1.00 ,0.00 , 0.0
		);

		// Same axis swap as deriveP2p, but combined with the frame's visual frame-to-product
		// transform instead.
		return frame2appearance.multiply( this.getPanelFrame().getVisualFrame2product() );
	}

	@Override
	public double deriveLeftHeight()
	{
		// Left and right heights and top and bottom widths are taken unchanged from the panel
		// frame.
		return this.getPanelFrame().getLeftHeight();
	}

	@Override
	public double deriveRightHeight()
	{
		return this.getPanelFrame().getRightHeight();
	}

	@Override
	public double deriveTopWidth()
	{
		return this.getPanelFrame().getTopWidth();
	}

	@Override
	public double deriveBottomWidth()
	{
		return this.getPanelFrame().getBottomWidth();

	}

	@Override
	public Path3D deriveOutline()
	{
		// Reuses the existing outline object and only creates a PanelPath3D the first time, so the
		// vertices are rewritten in place on each derivation.
		Path3D result = _outline.get();
		if ( result == null )
			result = new PanelPath3D( _model , this );

		// Vertex index written next; each updateSegment call returns the following index.
		int points = 0;

		final DoorMoldFillingFrame panelFrame = this.getPanelFrame();
		final double dx = panelFrame.getDx();
		final double dy = panelFrame.getDz();
		final AbstractPortalElement element = this.getElement();
		// The path runs counter-clockwise in the panel plane, starting at the origin and then the
		// bottom-right corner at (dx, 0).
		points = result.updateSegment( points , ZERO );
		points = result.updateSegment( points , new Vector3D( dx , 0 , 0 ) );

		final double heightTopRight = panelFrame.getTopRightHeight();
		if ( heightTopRight > 0 )
		{
			// A top-right cut of height h spans h divided by the slope grade in width; with dx
			// 800, dy 2000, h 200 and grade 0.5 the cut runs from (800, 1800) to (400, 2000).
			final double widthTopRight = ( heightTopRight / element.getTopRightGrade() );
			// A vertex is skipped when the cut spans the full height or width, because it would
			// fall on a corner of the rectangle.
			if ( !MathTools.almostEqual( heightTopRight , dy ) )
				points = result.updateSegment( points , new Vector3D( dx , dy - heightTopRight , 0 ) );

			if ( !MathTools.almostEqual( widthTopRight , dx ) )
				points = result.updateSegment( points , new Vector3D( dx - widthTopRight , dy , 0 ) );
		}
		else
		{
			// Without a cut, the plain top-right corner is used.
			points = result.updateSegment( points , new Vector3D( dx , dy , 0 ) );
		}

		final double heightTopLeft = panelFrame.getTopLeftHeight();
		if ( heightTopLeft > 0 )
		{
			// Mirrors the top-right case: the cut runs from (widthTopLeft, dy) down to (0, dy -
			// heightTopLeft).
			final double widthTopLeft =  ( heightTopLeft / element.getTopLeftGrade() );
			if ( !MathTools.almostEqual( widthTopLeft , dx ) )
				points = result.updateSegment( points , new Vector3D( widthTopLeft , dy , 0 ) );

			if ( !MathTools.almostEqual( heightTopLeft , dy ) )
				points = result.updateSegment( points , new Vector3D( 0 , dy - heightTopLeft , 0 ) );
		}
		else
		{
			// Without a cut, the plain top-left corner is used.
			points = result.updateSegment( points , new Vector3D( 0 , dy , 0 ) );
		}
		// Closes the path from the last written vertex back to the origin.
		result.updateCloseSegment( points );

		return result;
	}

	// Field values

	@Override
	public Object getFieldValue( final String name )
	throws NoSuchFieldException
	{
		// Maps each registered field name to its getter, so a lookup by name triggers the same
		// lazy derivation as a direct call.
		switch ( name )
		{
			case DoorMoldFillingFramePanel.ELEMENT      : return getElement();
			case DoorMoldFillingFramePanel.PANEL_FRAME  : return getPanelFrame();
			case "parentProduct"       : return this.getParentProduct();
			case "productLine"         : return this.getProductLine();
			case "productSettings"     : return this.getProductSettings();
			case "designMaterials"     : return this.getDesignMaterials();
			case DoorMoldFillingFramePanel.DOOR_MOLD : return this.getDoorMold();
			case DoorMoldFillingFramePanel.DOOR_DECOR : return this.getDoorDecor();
			case DoorMoldFillingFramePanel.DOOR_FILLING     : return this.getDoorFilling();
			case DoorMoldFillingFramePanel.CATEGORY         : return this.getCategory();
			case "p2p"                 : return this.getP2p();
			case DoorMoldFillingFramePanel.VALID            : return this.isValid();
			case "dx"                  : return this.getDx();
			case "dy"                  : return this.getDy();
			// Any other name is resolved by the superclass.
			default                         : return super.getFieldValue( name );
		}
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result , final Collection<RomObject> done , final Class<? extends T> resultType )
	{
		// After the superclass objects, adds those reachable from the element, frame, parent
		// product, settings and design materials, sharing one done collection across all the
		// calls.
		super.getReferencedObjects( result , done , resultType );
		getReferencedObjects( result , done , resultType , this.getElement() );
		getReferencedObjects( result , done , resultType , this.getPanelFrame() );
		getReferencedObjects( result , done , resultType , this.getParentProduct() );
		getReferencedObjects( result , done , resultType , this.getProductSettings() );
		getReferencedObjects( result , done , resultType , this.getDesignMaterials() );
	}

}
