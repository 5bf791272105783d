package com.zallavo.product.rom;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.HardwareArticle;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Mounting has no parent and refers to an article either directly or through an internal reference
 * string.
 */
@SuppressWarnings( { "UnnecessaryInterfaceModifier", "UnnecessarySemicolon" } )
public class Mounting
	extends RomObject
{
	/*******************************************************************************************************************************************
	***** FIELDS
	*******************************************************************************************************************************************/

	/**
	 * Name of the 'internalReference' field.
	 */
	public static final String INTERNAL_REFERENCE = "internalReference";

	/**
	 * String value: 'internalReference'.
	 */
	@NotNull
	public final StringValue _internalReference = new StringValue( this, false, FieldValue.Protection.EDITABLE, INTERNAL_REFERENCE );

	/**
	 * Name of the 'article' field.
	 */
	public static final String ARTICLE = "article";

	/**
	 * External object value: 'article'.
	 */
	@NotNull
	public final ExternalReferenceValue< ArticleDSO > _article = new ExternalReferenceValue<ArticleDSO>( this, false, FieldValue.Protection.EDITABLE, ARTICLE, ArticleDSO.class );

	/**
	 * Name of the 'hardwareArticle' field.
	 */
	public static final String HARDWARE_ARTICLE = "hardwareArticle";

	/**
	 * External object value: 'hardwareArticle'.
	 */
	@NotNull
	public final ExternalReferenceValue< HardwareArticle > _hardwareArticle = new ExternalReferenceValue<HardwareArticle>( this, false, FieldValue.Protection.DERIVED, HARDWARE_ARTICLE, HardwareArticle.class );

	/*******************************************************************************************************************************************
	***** CONSTRUCTORS
	*******************************************************************************************************************************************/

	/**
	 * Creates an ROM object (called internally by {@link #_model} or when subclassed by other generated constructors).
	 *
	 * @param romModel  ROM data.
	 */
	public Mounting( @NotNull final RomModel<?> romModel )
	{
		super( romModel );

		addField( _internalReference );
		addField( _article );
		addField( _hardwareArticle );
	}

	/**
	 * Creates an ROM object (called internally by {@link #_model} or when subclassed by other generated constructors).
	 *
	 * @param romModel  ROM data.
	 * @param parent  Parent object.
	 */
	public Mounting( @NotNull final RomModel<?> romModel, @Nullable final nobody parent )
	{
		// A non-null parent wins over the given model, so the mounting lives in its parent's
		// model.
		this( parent != null ? parent.getROM() : romModel  );

		//noinspection ThisEscapedInObjectConstruction
		init( parent );
	}

	/**
	 * Creates an ROM object (called internally by {@link #_model}).
	 *
	 * @param romModel  ROM data.
	 * @param parent  Parent object.
	 * @param internalReference  Field value: {@link #getInternalReference() internalReference}.
	 */
	public Mounting( @NotNull final RomModel<?> romModel, @Nullable final nobody parent, @NotNull final String internalReference )
	{
		this( parent != null ? parent.getROM() : romModel  );

		//noinspection ThisEscapedInObjectConstruction
		init( parent, internalReference );
	}

	/**
	 * Creates an ROM object (called internally by {@link #_model}).
	 *
	 * @param romModel  ROM data.
	 * @param parent  Parent object.
	 * @param article  Field value: {@link #getArticle() article}.
	 */
	public Mounting( @NotNull final RomModel<?> romModel, @Nullable final nobody parent, @NotNull final ArticleDSO article )
	{
		this( parent != null ? parent.getROM() : romModel  );

		//noinspection ThisEscapedInObjectConstruction
		init( parent, article );
	}

	/*******************************************************************************************************************************************
	***** METHODS (INTERNAL_REFERENCE)
	*******************************************************************************************************************************************/

	/**
	 * Get value of {@link #_internalReference internalReference} field.
	 *
	 * @return  The {@link #_internalReference internalReference} value.
	 * Never {@code null}.
	 */
	@NotNull
	public String getInternalReference()
	{
		if ( !_internalReference.needUpdate() )
			return _internalReference.get();

		return _internalReference.setDerived( deriveInternalReference() );
	}

	/**
	 * Derive value of {@link #_internalReference internalReference} field.
	 *
	 * @return  Calculated value.
	 */
	public String deriveInternalReference()
	{
		// The default reference is empty, which makes deriveArticle return null.
		return "";
	}

	/**
     * Set value of {@link #_internalReference internalReference} field.
     *
	 * @param internalReference  Field value.
	 */
	public void setInternalReference( final String internalReference )
	{
		_internalReference.set( internalReference  );
	}

	/*******************************************************************************************************************************************
	***** METHODS (ARTICLE)
	*******************************************************************************************************************************************/

	/**
	 * Get value of {@link #_article article} external object field.
	 *
	 * @return  The {@link #_article article} value.
	 * this may be {@code null} if reference is {@code null}.
	 */
	@Nullable
	public ArticleDSO getArticle()
	{
		if ( !_article.needUpdate() )
			return _article.get();

		return _article.setDerived( deriveArticle() );
	}

	/**
	 * Derive value of {@link #_article article} field.
	 *
	 * @return  Calculated value.
	 */
	@Nullable
	public ArticleDSO deriveArticle()
	{
		// An empty reference gives no article; otherwise the article is looked up in the model as
		// an external object by that reference.
		return getInternalReference().equals( "" ) ? null : _model.getExternalObject( ArticleDSO.class, getInternalReference() );
	}

	/**
	 * Set value of {@link #_article article} external object field.
	 *
	 * @param article  Field value.
	 */
	public void setArticle( @NotNull final ArticleDSO article )
	{
		_article.set( article  );
	}

	/*******************************************************************************************************************************************
	***** METHODS (HARDWARE_ARTICLE)
	*******************************************************************************************************************************************/

	/**
	 * Get value of {@link #_hardwareArticle hardwareArticle} external object field.
	 *
	 * @return  The {@link #_hardwareArticle hardwareArticle} value.
	 * this may be {@code null} if reference is {@code null}.
	 */
	@Nullable
	public HardwareArticle getHardwareArticle()
	{
		if ( !_hardwareArticle.needUpdate() )
			return _hardwareArticle.get();

		return _hardwareArticle.setDerived( deriveHardwareArticle() );
	}

	/**
	 * Derive value of {@link #_hardwareArticle hardwareArticle} field.
	 *
	 * @return  Calculated value.
	 */
	@Nullable
	public HardwareArticle deriveHardwareArticle()
	{
		HardwareArticle hardwareArticle = null;

		final ArticleDSO article = getArticle();
		if ( article != null )
		{
			// The cached hardware article is reused while its articleID still matches the current
			// article's ID, which avoids a new lookup; when they differ it is looked up again by
			// ID.
			hardwareArticle = _hardwareArticle.get();
			if ( hardwareArticle == null || hardwareArticle.articleID != article.getID() )
			{
				hardwareArticle = _model.getExternalObject( HardwareArticle.class, article.getID() );
			}
		}

		// Null when there is no article, even if a hardware article was cached before.
		return hardwareArticle;
	}

	/*******************************************************************************************************************************************
	***** INTERNAL METHODS
	*******************************************************************************************************************************************/

	/**
	 * Initialize ROM object (internal method - must be called at end of constructor).
	 *
	 * @param parent  Parent object.
	 */
	@SuppressWarnings( "EmptyMethod" )
	protected void init( @Nullable final nobody parent )
	{
		super.init( parent  );
	}

	/**
	 * Initialize ROM object (internal method - must be called at end of constructor).
	 *
	 * @param parent  Parent object.
	 * @param internalReference  Field value: {@link #getInternalReference() internalReference}.
	 */
	protected void init( @Nullable final nobody parent, @NotNull final String internalReference )
	{
		super.init( parent  );

		// initialize explicit values
		_internalReference.set( internalReference  );
	}

	/**
	 * Initialize ROM object (internal method - must be called at end of constructor).
	 *
	 * @param parent  Parent object.
	 * @param article  Field value: {@link #getArticle() article}.
	 */
	protected void init( @Nullable final nobody parent, @NotNull final ArticleDSO article )
	{
		super.init( parent  );

		// initialize explicit values
		_article.set( article  );
	}

	/*******************************************************************************************************************************************
	***** SPECIAL METHODS
	*******************************************************************************************************************************************/

	/**
	 * Overridden to resolve fields by name
	 *
	 * @param name  Name of field to retrieve value for.
	 *
	 * @return  Value of specified field ({@code null} for empty reference or aggregation).
	 *
	 * @throws NoSuchFieldException if the requested field is not found.
	 */
	@Nullable
	@Override
	public Object getFieldValue( @NotNull final String name )
		throws NoSuchFieldException
	{
		Object value;

		//noinspection ConstantConditions
		switch ( name )
		{
			case Mounting.INTERNAL_REFERENCE:
				value = getInternalReference();
				break;

			case Mounting.ARTICLE:
				value = getArticle();
				break;

			case Mounting.HARDWARE_ARTICLE:
				value = getHardwareArticle();
				break;

			default:
				value = super.getFieldValue( name );
				break;
		}

		return value;
	}

	/*******************************************************************************************************************************************
	***** TOOLS - ReflectionHelper
	*******************************************************************************************************************************************/

	/**
	 * Get parent object.
	 *
	 * @return  Parent object ({@code null} if no parent).
	 */
	@Override
	public nobody getParent()
	{
		// Mountings have no parent, so getParent always returns null.
		return null;
	}

	/**
	 * (Re)set / clear parent object.
	 * <p>Should normally be set by initialization. For reflection tools only.
	 *
	 * @param parent  Parent object (may be {@code null} to remove parent).
	 *
	 * @throws AssertionError if a parent object is given.
	 */
	@Override
	@SuppressWarnings( { "unchecked", "WeakerAccess" } )
	public void setParent( @Nullable final RomObject parent )
	{
		//noinspection unchecked
		super.setParent( parent );

		// The superclass setter runs first, so a non-null parent is already stored when the
		// AssertionError is thrown.
		if ( parent != null )
			throw new AssertionError( "can't have parent" );
	}

	/*******************************************************************************************************************************************
	***** TOOLS - EXTRA METHODS
	*******************************************************************************************************************************************/

	/**
	 * Get measure value for specified mounting key.
	 * It takes as parameters values from hardware article.
	 *
	 * @param key  Mounting key.
	 * @param defaultValue  default value.
	 *
	 * @return  measure value.
	 */
	public double getMeasure( final String key, final double defaultValue )
	{
		// Without a hardware article the default is returned. With one, the default is passed on
		// to the article's own getMeasure.
		double result = defaultValue;
		final HardwareArticle hardwareArticle = getHardwareArticle();
		if ( hardwareArticle != null )
		{
			result = hardwareArticle.getMeasure( key, defaultValue );
		}
		return result;
	}

}
