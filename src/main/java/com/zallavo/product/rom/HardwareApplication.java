/*
 * Defines the fields shared by hardware applications in a ROM object model. Each value is a field
 * registered in the constructor and read through a getter. The getter returns the cached value
 * unless the field reports it needs an update; in that case the matching derive method computes
 * the value and setDerived stores it. Subclasses supply the article, the hardware article, the
 * associated panels and the dx/dy/dz dimensions. Most flags and the handling mode are read from
 * string properties on the article, with defaults used when there is no article or the property is
 * empty. Dimensions, panel thicknesses and cut angles are packed into two fixed 13-slot lists,
 * bounds come from a HardwareSelection object held by the model, and getFieldValue exposes each
 * field by name so lookups run through the same lazy derivation.
 */
package com.zallavo.product.rom;

import ab.j3d.Bounds3D;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.HardwareArticle;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.NestedProperties;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.Bounds3dValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;
import java.util.Optional;

import org.jetbrains.annotations.Nullable;

public abstract class HardwareApplication
extends ProductApplication
{
	public static final String MEASURE = "measure";

	/**
	 * (Meet) Een afwijkende meet
	 */
	public final FloatValue _measure = new FloatValue( this, false, FieldValue.Protection.EDITABLE, MEASURE );


	public static final String                ARTICLE                 = "article";
	public static final String                HARDWARE_ARTICLE        = "hardwareArticle";
	public static final String                PRIMARY_ASSOCIATED_PANEL = "primaryAssociatedPanel";

	/**
	 * Het paneel waartoe deze toepassing behoort.
	 */
	public final ReferenceValue<Product> _primaryAssociatedPanel = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, PRIMARY_ASSOCIATED_PANEL );
	/**
	 * Field names for values supplied by subclasses; the getFieldValue switch in this class does
	 * not map them, so reads by these names go to the superclass lookup unless a subclass handles
	 * them.
	 */
	public static final String ASSOCIATED_PANELS = "associatedPanels";
	public static final String DX = "dx";
	public static final String DY = "dy";
	public static final String DZ = "dz";

	public static final String VISUAL_DX = "visualDx";

	/**
	 * (VisualDx) The visual len of this hardwareSelection for visualisation.
	 */
	public final FloatValue _visualDx = new FloatValue( this, false, FieldValue.Protection.DERIVED, VISUAL_DX );

	public static final String VISUAL_DY = "visualDy";

	/**
	 * (VisualDy) The visual height of this hardwareSelection for visualisation.
	 */
	public final FloatValue _visualDy = new FloatValue( this, false, FieldValue.Protection.DERIVED, VISUAL_DY );
	public static final String VISUAL_DZ = "visualDz";

	/**
	 * (VisualDz) The visual depth of this hardwareSelection for visualisation.
	 */
	public final FloatValue _visualDz = new FloatValue( this, false, FieldValue.Protection.DERIVED, VISUAL_DZ );

	public static final String CUT_ANGLE1 = "cutAngle1";
	/**
	 * This class derives this cut angle and the other three cut values as 0; together they fill
	 * slots 9 to 12 of both float lists.
	 */
	public final FloatValue _cutAngle1 = new FloatValue( this, false, FieldValue.Protection.DERIVED, CUT_ANGLE1 );
	public static final String CUT_AXIS_ANGLE1 = "cutAxisAngle1";
	public final FloatValue _cutAxisAngle1 = new FloatValue( this, false, FieldValue.Protection.DERIVED, CUT_AXIS_ANGLE1 );

	public static final String CUT_ANGLE2 = "cutAngle2";
	/**
	 * (CutAngle2) The second cut angle of this hardwareSelection.
	 */
	public final FloatValue _cutAngle2 = new FloatValue( this, false, FieldValue.Protection.DERIVED, CUT_ANGLE2 );

	public static final String CUT_AXIS_ANGLE2 = "cutAxisAngle2";
	public final FloatValue _cutAxisAngle2 = new FloatValue( this, false, FieldValue.Protection.DERIVED, CUT_AXIS_ANGLE2 );

	public static final String FLOAT_VARS = "floatVars";
	/**
	 * Defines (partial) ordered (sub-)list of fields for static custom condition evaluation.
	 */
	public final RomAggregation<Double> _floatVars = new RomAggregation<>( this, true, FieldValue.Protection.AUTOMATIC, FLOAT_VARS, new FloatValue( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	public static final String VISUAL_FLOAT_VARS = "visualFloatVars";
	/**
	 * Defines (partial) ordered (sub-)list of visual fields for static custom condition evaluation.
	 */
	public final RomAggregation<Double> _visualFloatVars = new RomAggregation<>( this, true, FieldValue.Protection.AUTOMATIC, VISUAL_FLOAT_VARS, new FloatValue( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	public static final String CREATE_ROOT_REQUIREMENTS = "createRootRequirements";

	public final BooleanValue _createRootRequirements = new BooleanValue( this, false, FieldValue.Protection.DERIVED, CREATE_ROOT_REQUIREMENTS );

	public static final String CREATE_LEAF_REQUIREMENTS = "createLeafRequirements";

	public final BooleanValue _createLeafRequirements = new BooleanValue( this, false, FieldValue.Protection.DERIVED, CREATE_LEAF_REQUIREMENTS );

	public static final String CREATE_OPERATIONS = "createOperations";

	public final BooleanValue _createOperations = new BooleanValue( this, false, FieldValue.Protection.DERIVED, CREATE_OPERATIONS );

	/**
	 * Uses the literal name "handling" rather than a constant; getFieldValue and deriveHandling
	 * match the same literal, so all three must change together.
	 */
	public final EnumValue<Handling> _handling = new EnumValue<>( this, false, FieldValue.Protection.DERIVED, "handling", Handling.class );
	/**
	 * (addArticlePrice) Whether a price line should be created for the article.
	 */
	public static final String ADD_ARTICLE_PRICE = "addArticlePrice";

	public final BooleanValue _addArticlePrice = new BooleanValue( this, false, FieldValue.Protection.DERIVED, ADD_ARTICLE_PRICE );

	public static final String PROPERTIES = "properties";

	/**
	 * Application-specific properties.
	 */
	public final ExternalReferenceValue<NestedProperties> _properties = new ExternalReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, PROPERTIES, NestedProperties.class );

	public static final String         PHYSICAL_BOUNDS         = "physicalBounds";
	/**
	 * Physical bounds of this appliccation.
	 */
	public      final   Bounds3dValue _physicalBounds = new Bounds3dValue( this, false, FieldValue.Protection.DERIVED, PHYSICAL_BOUNDS );

	public static final String         CONNECT_BOUNDS          = "connectBounds";
	/**
	 * Connect bounds of this application.
	 */
	public      final   Bounds3dValue _connectBounds = new Bounds3dValue( this, false, FieldValue.Protection.DERIVED, CONNECT_BOUNDS );

	public static final String         TRANSFORMED_BOUNDS      = "transformedBounds";
	/**
	 * Transformed bounds of this application.
	 */
	public      final   Bounds3dValue _transformedBounds = new Bounds3dValue( this, false, FieldValue.Protection.DERIVED, TRANSFORMED_BOUNDS );

	public static final String         COLLIDE                       = "collide";
	/**
	 * Collide with other applications.
	 */
	public      final   BooleanValue  _collide        = new BooleanValue( this, false, FieldValue.Protection.DERIVED, COLLIDE ); 

	/**
	 * Registers every field of this class with the object through addField; the public constructor
	 * delegates here before calling init, so the fields are registered before parent
	 * initialization runs.
	 */
	protected HardwareApplication( RomModel<?> model )
	{
		super( model );

		addField( _measure );
		addField( _primaryAssociatedPanel );
		addField( _visualDx );
		addField( _visualDy );
		addField( _visualDz );
		addField( _cutAngle1 );
		addField( _cutAxisAngle1 );
		addField( _cutAngle2 );
		addField( _cutAxisAngle2 );
		addField( _floatVars );
		addField( _visualFloatVars );
		addField( _createRootRequirements );
		addField( _createLeafRequirements );
		addField( _createOperations );
		addField( _handling );
		addField( _addArticlePrice );
		addField( _properties );
		addField( _physicalBounds );
		addField( _connectBounds );
		addField( _transformedBounds );
		addField( _collide );

	}

	public HardwareApplication( RomModel<?> model, @Nullable RomObject parent )
	{
		// Uses the parent's model when a parent is given, so the new object joins the parent's
		// ROM; the model argument is used only when the parent is null.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	/**
	 * Derives the measure from dx and the article's unit when the field needs an update;
	 * setMeasure writes an explicit value into the editable field.
	 */
	public double getMeasure()
	{
		if( !_measure.needUpdate() )
		{
			return _measure.get();
		}
		return _measure.setDerived( deriveMeasure() );
	}

	public double deriveMeasure()
	{
		// Example: dx of -1200 with an article whose unit code is meter gives 1.2.
		return getAdjustedMeasureForArticle( getDx(), getArticle() );
	}

	public void setMeasure( final double measure )
	{
		_measure.set( measure );
	}

	public abstract ArticleDSO getArticle();

	public abstract HardwareArticle getHardwareArticle();

	public Product getPrimaryAssociatedPanel()
	{
		if( !_primaryAssociatedPanel.needUpdate() )
		{
			return _primaryAssociatedPanel.get();
		}
		return _primaryAssociatedPanel.setDerived( derivePrimaryAssociatedPanel() );
	}

	/**
	 * Takes the first associated panel, or null when the list is empty, so the order returned by
	 * getAssociatedPanels decides which panel is primary.
	 */
	public Product derivePrimaryAssociatedPanel()
	{
		AugmentedList<Product> associatedPanels = getAssociatedPanels();
		return associatedPanels.isEmpty() ? null : associatedPanels.get( 0 );
	}

	public abstract AugmentedList<Product> getAssociatedPanels();

	public abstract double getDx();

	public abstract double getDy();

	public abstract double getDz();

	/**
	 * Visual dimensions default to the real dimensions through the derive methods below. A
	 * subclass can override them to give a display-only size, which feeds the visual float list
	 * but not the plain one.
	 */
	public double getVisualDx()
	{
		if( !_visualDx.needUpdate() )
		{
			return _visualDx.get();
		}
		return _visualDx.setDerived( deriveVisualDx() );
	}

	public double deriveVisualDx()
	{
		return getDx();
	}

	public double getVisualDy()
	{
		if( !_visualDy.needUpdate() )
		{
			return _visualDy.get();
		}
		return _visualDy.setDerived( deriveVisualDy() );
	}

	public double deriveVisualDy()
	{
		return getDy();
	}

	public double getVisualDz()
	{
		if( !_visualDz.needUpdate() )
		{
			return _visualDz.get();
		}
		return _visualDz.setDerived( deriveVisualDz() );
	}

	public double deriveVisualDz()
	{
		return getDz();
	}

	public double getCutAngle1()
	{
		if( !_cutAngle1.needUpdate() )
		{
			return _cutAngle1.get();
		}
		return _cutAngle1.setDerived( deriveCutAngle1() );
	}

	/**
	 * Defaults to no cut; the four cut values stay 0 unless a subclass overrides their derive
	 * methods.
	 */
	public double deriveCutAngle1()
	{
		return 0;
	}

	public double getCutAxisAngle1()
	{
		if( !_cutAxisAngle1.needUpdate() )
		{
			return _cutAxisAngle1.get();
		}
		return _cutAxisAngle1.setDerived( deriveCutAxisAngle1() );
	}

	public double deriveCutAxisAngle1()
	{
		return 0;
	}

	public double getCutAngle2()
	{
		if( !_cutAngle2.needUpdate() )
		{
			return _cutAngle2.get();
		}
		return _cutAngle2.setDerived( deriveCutAngle2() );
	}

	public double deriveCutAngle2()
	{
		return 0;
	}

	public double getCutAxisAngle2()
	{
		if( !_cutAxisAngle2.needUpdate() )
		{
			return _cutAxisAngle2.get();
		}
		return _cutAxisAngle2.setDerived( deriveCutAxisAngle2() );
	}

	public double deriveCutAxisAngle2()
	{
		return 0;
	}

	/**
	 * Once up to date, returns the aggregation field itself; otherwise it refills the field in
	 * place and marks the update finished with updateDone.
	 */
	public AugmentedList<Double> getFloatVars()
	{
		if( !_floatVars.needUpdate() )
		{
			return _floatVars;
		}

		deriveFloatVars();
		return _floatVars.updateDone();
	}

	/**
	 * Fills a fixed 13-slot layout. Slots 0 and 1 hold the dz of panels 0 and 1, slot 2 holds dx,
	 * slots 3 and 4 hold panels 2 and 3, and slot 5 holds dy. Slots 6 and 7 hold panels 4 and 5,
	 * slot 8 holds dz, and slots 9 to 12 hold cutAngle1, cutAxisAngle1, cutAngle2 and
	 * cutAxisAngle2. Panels beyond the sixth are ignored.
	 */
	public void deriveFloatVars()
	{
		AugmentedList<Product> panels = getAssociatedPanels();
		final int panelCount = panels.size();

		/* Panel thicknesses interleaved with dimensions, followed by the cut angles. */
		_floatVars.setLength( 13 );
		// An index past the list size or a null panel entry yields 0.0. Example: two panels with
		// dz 18 and 19 give slot 0 = 18 and slot 1 = 19, with 0.0 in slots 3, 4, 6 and 7.
		_floatVars.set( 0, Double.valueOf( ( panelCount > 0 ) ? Optional.ofNullable( panels.get( 0 ) ).map( Product::getDz ).orElse( 0.0 ) : 0.0 ) );
		_floatVars.set( 1, Double.valueOf( ( panelCount > 1 ) ? Optional.ofNullable( panels.get( 1 ) ).map( Product::getDz ).orElse( 0.0 ) : 0.0 ) );
		_floatVars.set( 2, Double.valueOf( getDx() ) );
		_floatVars.set( 3, Double.valueOf( ( panelCount > 2 ) ? Optional.ofNullable( panels.get( 2 ) ).map( Product::getDz ).orElse( 0.0 ) : 0.0 ) );
		_floatVars.set( 4, Double.valueOf( ( panelCount > 3 ) ? Optional.ofNullable( panels.get( 3 ) ).map( Product::getDz ).orElse( 0.0 ) : 0.0 ) );
		_floatVars.set( 5, Double.valueOf( getDy() ) );
		_floatVars.set( 6, Double.valueOf( ( panelCount > 4 ) ? Optional.ofNullable( panels.get( 4 ) ).map( Product::getDz ).orElse( 0.0 ) : 0.0 ) );
		_floatVars.set( 7, Double.valueOf( ( panelCount > 5 ) ? Optional.ofNullable( panels.get( 5 ) ).map( Product::getDz ).orElse( 0.0 ) : 0.0 ) );
		_floatVars.set( 8, Double.valueOf( getDz() ) );
		_floatVars.set( 9, Double.valueOf( getCutAngle1() ) );
		_floatVars.set( 10, Double.valueOf( getCutAxisAngle1() ) );
		_floatVars.set( 11, Double.valueOf( getCutAngle2() ) );
		_floatVars.set( 12, Double.valueOf( getCutAxisAngle2() ) );
	}

	public AugmentedList<Double> getVisualFloatVars()
	{
		if( !_visualFloatVars.needUpdate() )
		{
			return _visualFloatVars;
		}

		deriveVisualFloatVars();
		return _visualFloatVars.updateDone();
	}

	/**
	 * Same layout as deriveFloatVars, except that slots 2, 5 and 8 use the visual dimensions;
	 * panel thicknesses and cut angles are the same values as in the plain list.
	 */
	public void deriveVisualFloatVars()
	{
		AugmentedList<Product> panels = getAssociatedPanels();
		final int panelCount = panels.size();
		
		_visualFloatVars.setLength( 13 );
		_visualFloatVars.set( 0, Double.valueOf( ( panelCount > 0 ) ? Optional.ofNullable( panels.get( 0 ) ).map( Product::getDz ).orElse( 0.0 ) : 0.0 ) );
		_visualFloatVars.set( 1, Double.valueOf( ( panelCount > 1 ) ? Optional.ofNullable( panels.get( 1 ) ).map( Product::getDz ).orElse( 0.0 ) : 0.0 ) );
		_visualFloatVars.set( 2, Double.valueOf( getVisualDx() ) );
		_visualFloatVars.set( 3, Double.valueOf( ( panelCount > 2 ) ? Optional.ofNullable( panels.get( 2 ) ).map( Product::getDz ).orElse( 0.0 ) : 0.0 ) );
		_visualFloatVars.set( 4, Double.valueOf( ( panelCount > 3 ) ? Optional.ofNullable( panels.get( 3 ) ).map( Product::getDz ).orElse( 0.0 ) : 0.0 ) );
		_visualFloatVars.set( 5, Double.valueOf( getVisualDy() ) );
		_visualFloatVars.set( 6, Double.valueOf( ( panelCount > 4 ) ? Optional.ofNullable( panels.get( 4 ) ).map( Product::getDz ).orElse( 0.0 ) : 0.0 ) );
		_visualFloatVars.set( 7, Double.valueOf( ( panelCount > 5 ) ? Optional.ofNullable( panels.get( 5 ) ).map( Product::getDz ).orElse( 0.0 ) : 0.0 ) );
		_visualFloatVars.set( 8, Double.valueOf( getVisualDz() ) );
		_visualFloatVars.set( 9, Double.valueOf( getCutAngle1() ) );
		_visualFloatVars.set( 10, Double.valueOf( getCutAxisAngle1() ) );
		_visualFloatVars.set( 11, Double.valueOf( getCutAngle2() ) );
		_visualFloatVars.set( 12, Double.valueOf( getCutAxisAngle2() ) );
	}

	/**
	 * @return Genereer Hoofdvoorraad. Bepaalt of een hoofdvoorraad (bovenliggende component) moet worden gegenereerd.
	 */
	public boolean isCreateRootRequirements()
	{
		if( !_createRootRequirements.needUpdate() )
		{
			return _createRootRequirements.get();
		}
		return _createRootRequirements.setDerived( deriveCreateRootRequirements() );
	}

	/**
	 * Defaults to false, and an empty or absent property keeps that default. Any other value
	 * counts as true only when it reads "true" ignoring case, so "yes" gives false.
	 */
	public boolean deriveCreateRootRequirements()
	{
		boolean result = false;

		final ArticleDSO article = getArticle();
		if( article != null )
		{
			final String p = article.getProperty( CREATE_ROOT_REQUIREMENTS, "" );
			if( !p.equals( "" ) )
			{
				result = p.equalsIgnoreCase( "true" );
			}
		}

		return result;
	}

	/**
	 * @return Genereer Leaf Voorraad. Bepaalt of een leaf voorraad (subproduct) moet worden gegenereerd.
	 */
	public boolean isCreateLeafRequirements()
	{
		if( !_createLeafRequirements.needUpdate() )
		{
			return _createLeafRequirements.get();
		}
		return _createLeafRequirements.setDerived( deriveCreateLeafRequirements() );
	}

	/**
	 * Defaults to true, unlike the root flag. A non-empty property other than "true" in any case,
	 * such as "yes" or "false", turns it off.
	 */
	public boolean deriveCreateLeafRequirements()
	{
		boolean result = true;

		final ArticleDSO article = getArticle();
		if( article != null )
		{
			final String p = article.getProperty( CREATE_LEAF_REQUIREMENTS, "" );
			if( !p.equals( "" ) )
			{
				result = p.equalsIgnoreCase( "true" );
			}
		}

		return result;
	}

	/**
	 * @return Genereer Operaties. Bepaalt of operaties voor het product moeten worden gegenereerd.
	 */
	public boolean isCreateOperations()
	{
		if( !_createOperations.needUpdate() )
		{
			return _createOperations.get();
		}
		return _createOperations.setDerived( deriveCreateOperations() );
	}

	/**
	 * Fixed at true here; unlike the other flags, it is not read from the article.
	 */
	public boolean deriveCreateOperations()
	{
		return true;
	}

	@Override
	public Handling getHandling()
	{
		if( !_handling.needUpdate() )
		{
			return _handling.get();
		}
		return _handling.setDerived( deriveHandling() );
	}

	/**
	 * Matches the article's handling property case-sensitively. An empty property, no article or
	 * an unrecognised value such as "Pick" all give DEFAULT.
	 */
	public Handling deriveHandling()
	{
		Handling result = Handling.DEFAULT;

		final ArticleDSO article = getArticle();
		if( article != null )
		{
			final String p = article.getProperty( "handling", "" );
			if( !p.equals( "" ) )
			{
				result = p.equals( "pick" ) ? Handling.PICK : p.equals( "assemble" ) ? Handling.ASSEMBLE
						: p.equals( "package" ) ? Handling.PACKAGE : p.equals( "collect" ) ? Handling.COLLECT : p.equals( "separate" ) ? Handling.SEPARATE
						: p.equals( "remove" ) ? Handling.REMOVE : Handling.DEFAULT;
			}
		}

		return result;
	}

	public boolean isAddArticlePrice()
	{
		if( !_addArticlePrice.needUpdate() )
		{
			return _addArticlePrice.get();
		}
		return _addArticlePrice.setDerived( deriveAddArticlePrice() );
	}

	/**
	 * Defaults to true. A non-empty property gives true only for "yes" or "true" ignoring case, so
	 * "no" or "1" give false.
	 */
	public boolean deriveAddArticlePrice()
	{
		boolean result = true;

		final ArticleDSO article = getArticle();
		if( article != null )
		{
			final String p = article.getProperty( ADD_ARTICLE_PRICE, "" );
			if( !p.equals( "" ) )
			{
				result = p.equalsIgnoreCase( "yes" ) || p.equalsIgnoreCase( "true" );
			}
		}

		return result;
	}

	public NestedProperties getProperties()
	{
		if( !_properties.needUpdate() )
		{
			return _properties.get();
		}
		return _properties.setDerived( deriveProperties() );
	}

	/**
	 * Keeps the properties object already stored in the field and creates an empty
	 * NestedProperties only when none exists. Re-derivation therefore returns the same object,
	 * with any entries already put into it.
	 */
	public NestedProperties deriveProperties()
	{
		NestedProperties properties;

		properties = _properties.get();
		if( properties == null )
		{
			properties = new NestedProperties();
		}

		return properties;
	}

	public Bounds3D getPhysicalBounds()
	{
		if( !_physicalBounds.needUpdate() )
		{
			return _physicalBounds.get();
		}
		return _physicalBounds.setDerived( derivePhysicalBounds() );
	}

	public Bounds3D derivePhysicalBounds()
	{
		// Delegates to the HardwareSelection object held by the model, passing this application;
		// the same object supplies the connect bounds below.
		return _model.getExternalObject( HardwareSelection.class ).getPhysicalBounds( this );
	}

	public Bounds3D getConnectBounds()
	{
		if( !_connectBounds.needUpdate() )
		{
			return _connectBounds.get();
		}
		return _connectBounds.setDerived( deriveConnectBounds() );
	}

	public Bounds3D deriveConnectBounds()
	{
		return _model.getExternalObject( HardwareSelection.class ).getConnectBounds( this );
	}

	public Bounds3D getTransformedBounds()
	{
		if( !_transformedBounds.needUpdate() )
		{
			return _transformedBounds.get();
		}
		return _transformedBounds.setDerived( deriveTransformedBounds() );
	}

	public Bounds3D deriveTransformedBounds()
	{
		// Maps the physical bounds through the transform from getP2p and sorts the result. It
		// reads the physical bounds through their getter, so stale physical bounds are derived
		// first.
		return getP2p().transform( getPhysicalBounds() ).sorted();
	}

	public boolean isCollide()
	{
		if( !_collide.needUpdate() )
		{
			return _collide.get();
		}
		return _collide.setDerived( deriveCollide() );
	}

	/**
	 * Collidable unless the article's collidable property is exactly "false". The comparison is
	 * case-sensitive, so "FALSE", an empty value or having no article all keep it true.
	 */
	public boolean deriveCollide()
	{
		boolean result = true;

		final ArticleDSO article = getArticle();
		if( article != null )
		{
			result = !article.getProperty( "collidable", "" ).equals( "false" );
		}

		return result;
	}

	@Override
	protected void init( RomObject parent )
	{
		super.init(parent);

	}

	@Override
	public Object getFieldValue( final String fieldName )
			throws NoSuchFieldException
	{
		// Maps each field name of this class to its getter, so reads by name go through the same
		// lazy derivation; names not listed here are passed to the superclass lookup.
		switch( fieldName )
		{
			case MEASURE:
				return getMeasure();
			case PRIMARY_ASSOCIATED_PANEL:
				return getPrimaryAssociatedPanel();
			case VISUAL_DX:
				return getVisualDx();
			case VISUAL_DY:
				return getVisualDy();
			case VISUAL_DZ:
				return getVisualDz();
			case CUT_ANGLE1:
				return getCutAngle1();
			case CUT_AXIS_ANGLE1:
				return getCutAxisAngle1();
			case CUT_ANGLE2:
				return getCutAngle2();
			case CUT_AXIS_ANGLE2:
				return getCutAxisAngle2();
			case FLOAT_VARS:
				return getFloatVars();
			case VISUAL_FLOAT_VARS:
				return getVisualFloatVars();
			case CREATE_ROOT_REQUIREMENTS:
				return isCreateRootRequirements();
			case CREATE_LEAF_REQUIREMENTS:
				return isCreateLeafRequirements();
			case CREATE_OPERATIONS:
				return isCreateOperations();
			case "handling":
				return getHandling();
			case ADD_ARTICLE_PRICE:
				return isAddArticlePrice();
			case PROPERTIES:
				return getProperties();
			case PHYSICAL_BOUNDS:
				return getPhysicalBounds();
			case CONNECT_BOUNDS:
				return getConnectBounds();
			case TRANSFORMED_BOUNDS:
				return getTransformedBounds();
			case COLLIDE:
				return isCollide();
			default:
				return super.getFieldValue( fieldName );
		}
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, @Nullable final Class<? extends T> filter )
	{
		super.getReferencedObjects( result, visited, filter );
		// Adds the primary associated panel to the referenced-object traversal after the
		// superclass's references, using the same visited collection and filter.
		getReferencedObjects( result, visited, filter, getPrimaryAssociatedPanel() );
	}

	/**
	 * Converts a millimetre measure into the article's unit using its absolute value. Centimeter
	 * divides by 10, decimeter by 100 and meter by 1000, piece gives 0, and any other unit code
	 * keeps millimetres. Example: -2500 with meter gives 2.5; with no article the absolute value
	 * is returned unscaled.
	 */
	public static double getAdjustedMeasureForArticle( final double measure, final ArticleDSO article )
	{
		double result = 0.0;
		if( article != null )
		{
			final String unitCode = article.getUnitCode();
			if( unitCode.equals( "piece" ) )
			{
				result = 0.0;
			}
			else if( unitCode.equals( "centimeter" ) )
			{
				result = Math.abs( measure ) / 10.0;
			}
			else if( unitCode.equals( "decimeter" ) )
			{
				result = Math.abs( measure ) / 100.0;
			}
			else if( unitCode.equals( "meter" ) )
			{
				result = Math.abs( measure ) / 1000.0;
			}
			else /* is millimeter */
			{
				result = Math.abs( measure );
			}
		}
		else /* No article yet. */
		{
			result = Math.abs( measure );
		}

		return result;
	}

	/**
	 * Overload that looks up a named measure on the hardware article and returns defaultValue when
	 * there is none; it neither reads nor writes the measure field.
	 */
	public double getMeasure( final String key, final double defaultValue )
	{
		double result = defaultValue;

		final HardwareArticle hardwareArticle = getHardwareArticle();
		if( hardwareArticle != null )
		{
			result = hardwareArticle.getMeasure( key, defaultValue );
		}

		return result;
	}
}
