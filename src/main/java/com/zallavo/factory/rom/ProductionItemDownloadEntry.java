package com.zallavo.factory.rom;

import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.Nullable;

/**
 * File attached to a production item for download. Can be toggled for the planning and production dashboards.
 * 
 */
public class ProductionItemDownloadEntry
	extends RomObject
{
	// Constants

	/**
	 * Field name: <code>URL</code> Field type: <code>String</code>
	 */
	public static final String URL = "url";

	/**
	 * Field name: <code>path</code> Field type: <code>String</code>
	 */
	public static final String PATH = "path";

	/**
	 * Field name: <code>Download on planning dashboard</code> Field type: <code>boolean</code>
	 */
	public static final String DOWNLOAD_FOR_PLANNING = "downloadForPlanning";

	/**
	 * Field name: <code>Download on production dashboard</code> Field type: <code>boolean</code>
	 */
	public static final String DOWNLOAD_FOR_PRODUCTION = "downloadForProduction";

	/**
	 * Field name: <code>Expire days</code> Field type: <code>int</code> Unit: <code>days</code>
	 */
	public static final String EXPIRE_DAYS = "expireDays";

	// Fields

	public final StringValue _url = new StringValue( this , false , FieldValue.Protection.EDITABLE , "url" );

	public final StringValue _path = new StringValue( this , false , FieldValue.Protection.EDITABLE , "path" );

	public final BooleanValue _downloadForPlanning = new BooleanValue( this , false , FieldValue.Protection.EDITABLE , "downloadForPlanning" );

	public final BooleanValue _downloadForProduction = new BooleanValue( this , false , FieldValue.Protection.EDITABLE , "downloadForProduction" );

	public final IntValue _expireDays = new IntValue( this , false , FieldValue.Protection.EDITABLE , "expireDays" );

	// Constructors

	/**
	 * Construct an empty ROM object using with given model.
	 *
	 * @param model the model to be used.
	 */
	public ProductionItemDownloadEntry( RomModel<?> model )
	{
		super( model );
		addField( _url );
		addField( _path );
		addField( _downloadForPlanning );
		addField( _downloadForProduction );
		addField( _expireDays );
	}

	/**
	 * Constructs a ROM object with the given parent. If a parent is given, its model is used.
	 * <p/>
	 * @param model  the active object model.
	 * @param parent the parent of the object.
	 */
	public ProductionItemDownloadEntry( RomModel<?> model , @Nullable nobody parent )
	{
		// A non-null parent's model wins over the given model.
		this( ( parent != null ) ?  parent.getROM() : model );
		init( parent );
	}

	// Getter methods

	/**
	 * Get the url of this ProductionItemDownloadEntry. The url is a editable field.
	 *
	 * @return url of this ProductionItemDownloadEntry to get.
	 */
	@SuppressWarnings( "WeakerAccess" )
	public String getUrl()
	{
		if ( ! _url.needUpdate() )
		{
			return _url.get();
		}

		return _url.setDerived( deriveUrl() );
	}

	@SuppressWarnings( "MethodMayBeStatic" )
	public String deriveUrl()
	{
		// With no value set the url and path both derive to the empty string.
		return "";
	}

	/**
	 * Set value of the 'url' field.
	 *
	 * @param url new field value.
	 */
	public void setUrl( String url )
	{
		_url.set( url );
	}

	/**
	 * Get the path of this ProductionItemDownloadEntry. The path is a editable field.
	 *
	 * @return path of this ProductionItemDownloadEntry to get.
	 */
	@SuppressWarnings( "WeakerAccess" )
	public String getPath()
	{
		if ( ! _path.needUpdate() )
		{
			return _path.get();
		}

		return _path.setDerived( derivePath() );
	}

	@SuppressWarnings( "MethodMayBeStatic" )
	public String derivePath()
	{
		return "";
	}

	/**
	 * Set value of the 'path' field.
	 *
	 * @param path new field value.
	 */
	public void setPath( String path )
	{
		_path.set( path );
	}

	/**
	 * Get the downloadForPlanning of this ProductionItemDownloadEntry. The downloadForPlanning is a editable field.
	 *
	 * @return downloadForPlanning of this ProductionItemDownloadEntry to get.
	 */
	@SuppressWarnings( "WeakerAccess" )
	public boolean isDownloadForPlanning()
	{
		if ( ! _downloadForPlanning.needUpdate() )
		{
			return _downloadForPlanning.get();
		}

		return _downloadForPlanning.setDerived( deriveDownloadForPlanning() );
	}

	@SuppressWarnings( "MethodMayBeStatic" )
	public boolean deriveDownloadForPlanning()
	{
		// Entries derive to hidden on the planning dashboard but shown on the production
		// dashboard.
		return false;
	}

	/**
	 * Set value of the 'downloadForPlanning' field.
	 *
	 * @param downloadForPlanning new field value.
	 */
	public void setDownloadForPlanning( boolean downloadForPlanning )
	{
		_downloadForPlanning.set( downloadForPlanning );
	}

	/**
	 * Get the downloadForProduction of this ProductionItemDownloadEntry. The downloadForProduction is a editable field.
	 *
	 * @return downloadForProduction of this ProductionItemDownloadEntry to get.
	 */
	@SuppressWarnings( "WeakerAccess" )
	public boolean isDownloadForProduction()
	{
		if ( ! _downloadForProduction.needUpdate() )
		{
			return _downloadForProduction.get();
		}

		return _downloadForProduction.setDerived( deriveDownloadForProduction() );
	}

	@SuppressWarnings( "MethodMayBeStatic" )
	public boolean deriveDownloadForProduction()
	{
		// Production download defaults to true, unlike the planning flag.
		return true;
	}

	/**
	 * Set value of the 'downloadForProduction' field.
	 *
	 * @param downloadForProduction new field value.
	 */
	public void setDownloadForProduction( boolean downloadForProduction )
	{
		_downloadForProduction.set( downloadForProduction );
	}

	/**
	 * Get the expireDays of this ProductionItemDownloadEntry. The expireDays is a editable field.
	 *
	 * @return expireDays of this ProductionItemDownloadEntry to get.
	 */
	@SuppressWarnings( "WeakerAccess" )
	public int getExpireDays()
	{
		if ( ! _expireDays.needUpdate() )
		{
			return _expireDays.get();
		}

		return _expireDays.setDerived( deriveExpireDays() );
	}

	@SuppressWarnings( "MethodMayBeStatic" )
	public int deriveExpireDays()
	{
		// With no value set the expiry derives to 100 days.
		return 100;
	}

	/**
	 * Set value of the 'expireDays' field.
	 *
	 * @param expireDays new field value.
	 */
	public void setExpireDays( int expireDays )
	{
		_expireDays.set( expireDays );
	}

	/**
	 * Initialize transient fields after loading.
	 *
	 * @param parent parent object.
	 */
	protected void init( nobody parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( String fieldName )
		throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			// Names not handled here go to the superclass, which may throw NoSuchFieldException.
			default          : return super.getFieldValue( fieldName );
			case "url"                   : return getUrl();
			case "path"                  : return getPath();
			case "downloadForPlanning"   : return isDownloadForPlanning();
			case "downloadForProduction" : return isDownloadForProduction();
			case "expireDays"            : return getExpireDays();
		}
	}

	@Override
	public nobody getParent()
	{
		// Download entries never report a parent.
		return null;
	}

	@Override
	public void setParent( RomObject parent )
	{
		// A non-null parent is stored by the superclass first and then rejected with an
		// AssertionError; null is accepted.
		super.setParent( parent );
		if ( parent != null )
		{
			throw new AssertionError( "can't have parent" );
		}
	}

}
