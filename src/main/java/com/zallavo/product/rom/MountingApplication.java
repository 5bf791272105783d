package com.zallavo.product.rom;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.HardwareArticle;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Abstract base class for all the mounting application items.
 *
 */
public abstract class MountingApplication
	extends HardwareApplication
{
	/**
	 * Mounting to which the mounting application belongs in the product.
	 */
	public static final String MOUNTING = "mounting";
	/**
	 * Null until set or derived; getMounting() derives it only when the field reports it needs an
	 * update.
	 */
	public final ReferenceValue<Mounting> _mounting = new ReferenceValue<Mounting>( this, false, FieldValue.Protection.EDITABLE, MOUNTING );

	/**
	 * It specifies if the hard-ware article related to the mounting application
	 * is fake or not.
	 */
	public static final String FAKE = "fake";
	/**
	 * When true, deriveArticle() takes the article from the replacement mounting instead of the
	 * own mounting.
	 */
	public final BooleanValue _fake = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, FAKE );

	/**
	 * Mounting whose article is used instead when the application is fake.
	 */
	public static final String REPLACEMENT = "replacement";
	public final ReferenceValue<Mounting> _replacement = new ReferenceValue<Mounting>( this, false, FieldValue.Protection.EDITABLE, REPLACEMENT );

	/**
	 * Article to apply to the product.
	 */
	public final ExternalReferenceValue<ArticleDSO> _article = new ExternalReferenceValue<ArticleDSO>( this, false, FieldValue.Protection.DERIVED, "article", ArticleDSO.class );

	/**
	 * Access to the hardware article of the part.
	 */
	public final ExternalReferenceValue<HardwareArticle> _hardwareArticle = new ExternalReferenceValue<HardwareArticle>( this, false, FieldValue.Protection.DERIVED, "hardwareArticle", HardwareArticle.class );

	/**
	 * Create empty item.
	 *
	 * @param model ROM model that determines structure of this object.
	 */
	protected MountingApplication( @NotNull final RomModel<?> model )
	{
		// Fields are registered only after the super constructor returns, so the base class never
		// sees these fields during its own setup.
		super( model );

		addField( _mounting );
		addField( _fake );
		addField( _replacement );
		addField( _article );
		addField( _hardwareArticle );
	}

	/**
	 * Create empty item with exclusive parent.
	 *
	 * @param model Model that determines structure of this item.
	 * @param parent Parent of this item.
	 */
	public MountingApplication( @NotNull final RomModel<?> model , @Nullable final RomObject parent )
	{
		// A non-null parent's ROM model takes precedence over the given model, so the item joins
		// the parent's model.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	/**
	 * Create item with exclusive parent and mounting.
	 *
	 * @param model Model that determines structure of this item.
	 * @param parent Parent of this item.
	 * @param mounting Mounting for which mounting application is being created.
	 */
	public MountingApplication( @NotNull final RomModel<?> model , @Nullable final RomObject parent , final Mounting mounting )
	{
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent , mounting );
	}

	/**
	 * Returns the stored value unless the field needs an update; then the derived value is stored
	 * and returned.
	 */
	public Mounting getMounting()
	{
		if ( ! _mounting.needUpdate() )
		{
			return _mounting.get();
		}
		else
		{
			return _mounting.setDerived( deriveMounting() );
		}
	}

	/**
	 * Always null here, so an unset mounting stays null unless a subclass overrides this.
	 */
	public Mounting deriveMounting()
	{
		return null;
	}

	public void setMounting( final Mounting mounting )
	{
		_mounting.set( mounting );
	}

	public boolean isFake()
	{
		if ( ! _fake.needUpdate() )
		{
			return _fake.get();
		}
		else
		{
			return _fake.setDerived( deriveFake() );
		}
	}

	/**
	 * Defaults to false, so an application counts as not fake unless set or overridden.
	 */
	public boolean deriveFake()
	{
		return false;
	}

	public void setFake( final boolean fake )
	{
		_fake.set( fake );
	}

	public Mounting getReplacement()
	{
		if ( ! _replacement.needUpdate() )
		{
			return _replacement.get();
		}
		else
		{
			return _replacement.setDerived( deriveReplacement() );
		}
	}

	/**
	 * Always null here; a fake application without an explicit replacement yields no article.
	 */
	public Mounting deriveReplacement()
	{
		return null;
	}

	public void setReplacement( final Mounting replacement )
	{
		_replacement.set( replacement );
	}

	@Override
	public ArticleDSO getArticle()
	{
		if ( ! _article.needUpdate() )
		{
			return _article.get();
		}
		else
		{
			return _article.setDerived( deriveArticle() );
		}
	}

	/**
	 * Follows the fake flag: fake takes the replacement's article, otherwise the mounting's. A
	 * null mounting on the chosen side gives a null article, even when the other side is set.
	 */
	public ArticleDSO deriveArticle()
	{
		ArticleDSO result = null;
		Mounting mounting = null;

		if ( isFake() )
		{
			mounting = getReplacement();
		}
		else
		{
			mounting = getMounting();
		}


		if ( mounting != null )
		{
			result = mounting.getArticle();
		}

		return result;
	}

	@Override
	public HardwareArticle getHardwareArticle()
	{
		if ( ! _hardwareArticle.needUpdate() )
		{
			return _hardwareArticle.get();
		}
		else
		{
			return _hardwareArticle.setDerived( deriveHardwareArticle() );
		}
	}

	/**
	 * Unlike deriveArticle(), this ignores the fake flag and always uses the own mounting, so
	 * article and hardware article can come from different mountings.
	 */
	public HardwareArticle deriveHardwareArticle()
	{
		HardwareArticle result = null;
		final Mounting mounting = getMounting();

		if ( mounting != null )
		{
			result = mounting.getHardwareArticle();
		}
		return result;
	}

	@Override
	protected void init( final RomObject parent )
	{
		super.init( parent );
	}

	/**
	 * Sets the mounting after the parent is initialised, so the reference is made only once the
	 * item is attached.
	 */
	protected void init( final RomObject parent , final Mounting mounting )
	{
		super.init( parent );
		_mounting.set( mounting );
	}

	/**
	 * Keys must match the names the fields were registered with; unknown names go to the
	 * superclass.
	 */
	@Override
	public Object getFieldValue( @NotNull final String fieldName )
		throws NoSuchFieldException
	{
		switch ( fieldName )
		{

			case MOUNTING: return getMounting();
			case FAKE: return isFake();
			case REPLACEMENT: return getReplacement();
			case "article": return getArticle();
			case "hardwareArticle": return getHardwareArticle();
			default: return super.getFieldValue( fieldName );
		}
	}

	/**
	 * Both the mounting and the replacement are reported, even when only one is used for the
	 * article; either may be null.
	 */
	@Override
	protected <T extends RomObject> void getReferencedObjects( @NotNull final Collection<? super T> result , @NotNull final Collection<RomObject> visited , @NotNull final Class<? extends T> filter )
	{
		super.getReferencedObjects( result , visited , filter );
		getReferencedObjects( result , visited , filter , getMounting() );
		getReferencedObjects( result , visited , filter , getReplacement() );
	}
}
