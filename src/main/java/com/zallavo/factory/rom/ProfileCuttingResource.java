/*
 * Models a profile-cutting machine resource as a ROM object whose fields are registered in the
 * constructor and read through lazily derived getters. Each getter returns the stored value unless
 * the field reports it needs an update; in that case it stores the result of the matching derive
 * method and returns it. getFieldValue maps field names to these getters, so access by name yields
 * the same derived values. supportsOperation and explainSupportsOperation run the same checks on
 * profile cut operations: the operation filter, a present article, and the article's material
 * against the accepted materials. Any other operation type is passed to the superclass.
 */
package com.zallavo.factory.rom;

import com.zallavo.db.ArticleDSO;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProfileCutOperation;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.StringValue;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.Nullable;

/**
 * Profile Cut Resource
 * <p>
 * This resource machine cuts profile parts from bars. It supports profile cutting
 * operations that have a material equal in the Accepted Material list of the
 * present resource.
 * The present resource can be instructed to use cut plans by setting the using
 * cut plans field to true.
 *
 */
@SuppressWarnings( "unused" )
public class ProfileCuttingResource extends MachineResource
{
	/**
	 * Name of the resource type for this class.
	 */
	public static final String TYPE = "ProfileCutter";

	/**
	 * Derived only; getResourceSubtype fills it from deriveResourceSubtype, which always yields
	 * TYPE.
	 */
	public final StringValue _resourceSubtype = new StringValue( this, false, FieldValue.Protection.DERIVED, "resourceSubtype" );

	public static final String USING_CUT_PLANS = "usingCutPlans";
	public final BooleanValue _usingCutPlans = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, USING_CUT_PLANS );

	public static final String ACCEPTED_MATERIALS = "acceptedMaterials";
	/**
	 * Each element is a String value owned by this resource; an empty list makes supportsOperation
	 * accept any material.
	 */
	public final RomAggregation<String> _acceptedMaterials = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, ACCEPTED_MATERIALS, new StringValue( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	public static final String OPTIMIZER_SETTINGS_FOR_PLANNING = "optimizerSettingsForPlanning";
	public final StringValue _optimizerSettingsForPlanning = new StringValue( this, false, FieldValue.Protection.EDITABLE, OPTIMIZER_SETTINGS_FOR_PLANNING );

	public static final String OPTIMIZER_SETTINGS_FOR_PRODUCTION = "optimizerSettingsForProduction";
	public final StringValue _optimizerSettingsForProduction = new StringValue( this, false, FieldValue.Protection.EDITABLE, OPTIMIZER_SETTINGS_FOR_PRODUCTION );

	/**
	 * Registers the five fields with the object in declaration order, so the object knows about
	 * each field declared above.
	 */
	public ProfileCuttingResource( final RomModel<?> rom )
	{
		super( rom );

		addField( _resourceSubtype );
		addField( _usingCutPlans );
		addField( _acceptedMaterials );
		addField( _optimizerSettingsForPlanning );
		addField( _optimizerSettingsForProduction );
	}

	/**
	 * The rom argument is used only when parent is null; otherwise the parent's ROM is used, so
	 * the resource shares its parent's model.
	 */
	public ProfileCuttingResource( final RomModel<?> rom, final @Nullable nobody parent )
	{
		this( ( parent != null ) ? parent.getROM() : rom );
		init( parent );
	}

	@Override
	public String getResourceSubtype()
	{
		// When an update is needed, setDerived stores the derived value and its return is handed
		// back, so later calls reuse it until the next update.
		if ( !_resourceSubtype.needUpdate() ) return _resourceSubtype.get();
		return _resourceSubtype.setDerived( deriveResourceSubtype() );
	}

	public String deriveResourceSubtype()
	{
		return TYPE;
	}

	public boolean isUsingCutPlans()
	{
		if ( !_usingCutPlans.needUpdate() ) return _usingCutPlans.get();
		return _usingCutPlans.setDerived( deriveUsingCutPlans() );
	}

	public boolean deriveUsingCutPlans()
	{
		return false;
	}

	public void setUsingCutPlans( final boolean usingCutPlans )
	{
		_usingCutPlans.set( usingCutPlans );
	}

	public AugmentedList<String> getAcceptedMaterials()
	{
		// Unlike the scalar fields, the aggregation itself is returned; deriveAcceptedMaterials
		// runs before updateDone marks the list current.
		if ( !_acceptedMaterials.needUpdate() ) return _acceptedMaterials;
		deriveAcceptedMaterials();
		return _acceptedMaterials.updateDone();
	}

	public void deriveAcceptedMaterials()
	{
	}

	public String getOptimizerSettingsForPlanning()
	{
		if ( !_optimizerSettingsForPlanning.needUpdate() ) return _optimizerSettingsForPlanning.get();
		return _optimizerSettingsForPlanning.setDerived( deriveOptimizerSettingsForPlanning() );
	}

	public String deriveOptimizerSettingsForPlanning()
	{
		return "";
	}

	public void setOptimizerSettingsForPlanning( final String optimizerSettingsForPlanning )
	{
		_optimizerSettingsForPlanning.set( optimizerSettingsForPlanning );
	}

	public String getOptimizerSettingsForProduction()
	{
		if ( !_optimizerSettingsForProduction.needUpdate() ) return _optimizerSettingsForProduction.get();
		return _optimizerSettingsForProduction.setDerived( deriveOptimizerSettingsForProduction() );
	}

	public String deriveOptimizerSettingsForProduction()
	{
		return "";
	}

	public void setOptimizerSettingsForProduction( final String optimizerSettingsForProduction )
	{
		_optimizerSettingsForProduction.set( optimizerSettingsForProduction );
	}

	@Override
	protected void init( final nobody parent )
	{
		super.init( parent );
	}

	/**
	 * Names not matched here go to the superclass lookup, so inherited fields stay reachable by
	 * name.
	 */
	@Override
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			case "resourceSubtype":
				return getResourceSubtype();
			case USING_CUT_PLANS:
				return isUsingCutPlans();
			case ACCEPTED_MATERIALS:
				return getAcceptedMaterials();
			case OPTIMIZER_SETTINGS_FOR_PLANNING:
				return getOptimizerSettingsForPlanning();
			case OPTIMIZER_SETTINGS_FOR_PRODUCTION:
				return getOptimizerSettingsForProduction();
			default:
				return super.getFieldValue( fieldName );
		}
	}

	@Override
	public boolean supportsOperation( final Product product, final Operation operation )
	{
		boolean result = false;

		// Only profile cut operations get the material check; the superclass decides for every
		// other operation type.
		if ( operation instanceof ProfileCutOperation )
		{
			if ( isOperationFilter( operation ) )
			{
				final ProfileCutOperation cutOperation = (ProfileCutOperation) operation;
				final ArticleDSO article = cutOperation.getArticle();

				// An operation without an article is never supported, even when no materials are
				// listed.
				if ( article != null )
				{
					final AugmentedList<String> acceptedMaterials = getAcceptedMaterials();
					// Example: with accepted ["AL"], material "PVC" gives false and "AL" gives
					// true; an empty list gives true; an article without a material property is
					// compared as "".
					result = acceptedMaterials.isEmpty() || acceptedMaterials.contains( article.getProperty( "material", "" ) );
				}
			}
		}
		else
		{
			result = super.supportsOperation( product, operation );
		}

		return result;
	}

	@Override
	public String explainSupportsOperation( final Product product, final Operation operation )
	{
		// An empty result means the operation is supported; each branch below matches a false
		// outcome of supportsOperation.
		String result = "";

		if ( operation instanceof ProfileCutOperation )
		{
			if ( !isOperationFilter( operation ) )
			{
				result = "Profile cut operation is excluded by operation filter";
			}
			else
			{
				final ProfileCutOperation cutOperation = (ProfileCutOperation) operation;
				final ArticleDSO article = cutOperation.getArticle();
				if ( article == null )
				{
					result = "Profile cut operation has no article";
				}
				else
				{
					final AugmentedList<String> acceptedMaterials = getAcceptedMaterials();
					if ( !acceptedMaterials.isEmpty() )
					{
						final String material = article.getProperty( "material", "" );
						if ( !acceptedMaterials.contains( material ) )
						{
							// A missing material property reads as "", so it gets its own message
							// rather than quoting an empty name.
							if ( material.equals( "" ) )
							{
								result = "Profile cut operation for article without assigned material. Material must be one of: " + acceptedMaterials;
							}
							else
							{
								result = "Profile cut operation for unsupported material '" + material + "'. Material must be one of: " + acceptedMaterials;
							}
						}
					}
				}
			}
		}
		else
		{
			result = super.explainSupportsOperation( product, operation );
		}

		return result;
	}

	/**
	 * The default name is the same as the resource type name.
	 */
	@Override
	public String deriveName()
	{
		return TYPE;
	}
}
