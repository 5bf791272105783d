package com.zallavo.product.rom;

import com.zallavo.db.ArticleDSO;
import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import org.jetbrains.annotations.Nullable;

/**
 * ROM object class for VerdeelRuimteTemplateAccessory.
 */
@SuppressWarnings("JavadocReference")
public class VerdeelRuimteTemplateAccessory
extends RomObject
{
	/**
	 * Type of <code>condition boolean</code> field.
	 *
	 * @see #deriveCondition(ExpressionContext)
	 * @see #isCondition(ExpressionContext)
	 * @see #setCondition(boolean)
	 */
	public static final String CONDITION = "condition";

	/**
	 * Value object for <code>condition boolean</code> field <code>condition</code>.
	 *
	 * @see #CONDITION
	 */
	public final BooleanValue _condition = new BooleanValue( this, false, FieldValue.Protection.EVALUATED, CONDITION );

	/**
	 * Type of <code>externalReference</code> field.
	 *
	 * @see #deriveArticle()
	 * @see #getArticle()
	 * @see #setArticle(ArticleDSO)
	 */
	public static final String ARTICLE = "article";

	/**
	 * Value object for <code>externalReference</code> field <code>article</code>
	 * for objects of type <code>ArticleDSO</code>.
	 *
	 * @see #ARTICLE
	 */
	public final ExternalReferenceValue< ArticleDSO > _article = new ExternalReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, ARTICLE, ArticleDSO.class );

	/**
	 * Type of <code>float position</code> field.
	 *
	 * @see #derivePosition(ExpressionContext)
	 * @see #getPosition(ExpressionContext)
	 * @see #setPosition(double)
	 */
	public static final String POSITION = "position";

	/**
	 * Value object for <code>float position</code> field <code>position</code>.
	 *
	 * @see #POSITION
	 */
	public final FloatValue _position = new FloatValue( this, false, FieldValue.Protection.EVALUATED, POSITION );

	/**
	 * Construct ROM object.
	 *
	 * @param rom ROM.
	 */
	public VerdeelRuimteTemplateAccessory( final RomModel<?> rom )
	{
		super( rom );

		addField( _condition );
		addField( _article );
		addField( _position );
	}

	/**
	 * Construct ROM object with parent.
	 *
	 * @param rom    ROM.
	 * @param parent Parent.
	 */
	public VerdeelRuimteTemplateAccessory( final RomModel<?> rom, final @Nullable VerdeelRuimteTemplate parent )
	{
		// When a parent is given, its ROM takes precedence over the rom argument.
		this( (parent != null) ? parent.getROM() : rom );
		init( parent );
	}

	/**
	 * Construct ROM object with parent and article.
	 *
	 * @param rom     ROM.
	 * @param parent  Parent.
	 * @param article article.
	 */
	public VerdeelRuimteTemplateAccessory( final RomModel<?> rom, final @Nullable VerdeelRuimteTemplate parent, ArticleDSO article )
	{
		// The article is set explicitly in init, so deriveArticle (which yields null) is not used
		// for it.
		this( (parent != null) ? parent.getROM() : rom );
		init( parent, article );
	}

	/**
	 * Check if accessory should be available.
	 *
	 * @param context Expression context.
	 * @return <code>true</code>: Accessory is available.
	 *         <p/>
	 *         <code>false</code>: Accessory is not available.
	 */
	public boolean isCondition( final ExpressionContext context )
	{
		/*
		 * Get condition field.
		 */
		final boolean result;
		// An evaluated expression always wins and is recomputed on every call with the given
		// context; nothing is cached for that case.
		if ( _condition.isEvaluated() )
		{
			result = _condition.evaluate( context ).booleanValue();
		}
		else
		{
			// The cached value is reused when set explicitly, or when the context is null or this
			// object and the cache is current; any other context forces a fresh derivation.
			if ( _condition.isExplicit() || ( ( ( context == null ) || ( context == this ) ) && !_condition.needUpdate() ) )
			{
				result = _condition.get();
			}
			else
			{
				result = _condition.setDerived( deriveCondition( context ) );
			}
		}

		return result;
	}

	/**
	 * Derive <code>condition</code> value.
	 * <p>
	 * The value derived from this method is only used if no explicit value was set using the <code>setCondition</code>
	 * method.
	 *
	 * @param context Expression context; may be <code>null</code>.
	 * @return Derived boolean value.
	 * @see #setCondition(boolean)
	 */
	public boolean deriveCondition( final ExpressionContext context )
	{
		/*
		 * Default for field.
		 */
		return true;
	}

	/**
	 * Set new <code>condition</code> value.
	 *
	 * @param condition Boolean value.
	 * @see #isCondition(ExpressionContext)
	 */
	public void setCondition( final boolean condition )
	{
		_condition.set( condition );
	}

	/**
	 * Get Referenced article.
	 *
	 * @return Referenced article.
	 */
	public ArticleDSO getArticle()
	{
		/*
		 * Get external reference field, deriving value if not explicitly set.
		 */
		return _article.needUpdate() ? _article.setDerived( deriveArticle() ) : _article.get();
	}

	/**
	 * Derive <code>article</code> value.
	 * <p>
	 * The value derived from this method is only used if no explicit value was set using the <code>setArticle</code>
	 * method.
	 *
	 * @return Derived article value.
	 * @see #setArticle(ArticleDSO)
	 */
	public ArticleDSO deriveArticle()
	{
		/*
		 * Default for field.
		 */
		return null;
	}

	/**
	 * Set new <code>article</code> value.
	 *
	 * @param article Article value.
	 * @see #getArticle()
	 */
	public void setArticle( final ArticleDSO article )
	{
		_article.set( article );
	}

	/**
	 * Get Position.
	 *
	 * @param context Expression context.
	 * @return Position.
	 */
	public double getPosition( final ExpressionContext context )
	{
		/*
		 * Get float field, deriving value if not explicitly set.
		 */
		final double result;
		// The same rule applies as for the condition: an expression wins, then an explicit or
		// cached value, and otherwise a derived value depending on the context.
		if ( _position.isEvaluated() )
		{
			result = _position.evaluate( context ).doubleValue();
		}
		else
		{
			if ( _position.isExplicit() || ( ( ( context == null ) || ( context == this ) ) && !_position.needUpdate() ) )
			{
				result = _position.get();
			}
			else
			{
				result = _position.setDerived( derivePosition( context ) );
			}
		}

		return result;
	}

	/**
	 * Derive <code>position</code> value.
	 * <p>
	 * The value derived from this method is only used if no explicit value was set using the <code>setPosition</code>
	 * method.
	 *
	 * @param context Expression context; may be <code>null</code>.
	 * @return Derived float value.
	 * @see #setPosition(double)
	 */
	public double derivePosition( final ExpressionContext context )
	{
		/*
		 * Default for field.
		 */
		return 0.0;
	}

	/**
	 * Set new <code>position</code> value.
	 *
	 * @param position Float value.
	 * @see #getPosition(ExpressionContext)
	 */
	public void setPosition( final double position )
	{
		_position.set( position );
	}

	/**
	 * Initialize ROM object with parent.
	 *
	 * @param parent Parent.
	 */
	protected void init( final VerdeelRuimteTemplate parent )
	{
		super.init( parent );
	}

	protected void init( final VerdeelRuimteTemplate parent, ArticleDSO article )
	{
		super.init( parent );
		// A null article is stored as an explicit value, so getArticle still returns null but
		// deriveArticle no longer applies.
		_article.set( article );
	}

	@Override
	public Object getFieldValue( final String fieldName ) throws NoSuchFieldException
	{
		final Object result;

		switch ( fieldName )
		{
			case CONDITION:
				// Generic field access passes a null context, so evaluated fields are computed
				// without parameter values.
				result = isCondition( (ExpressionContext) null );
				break;
			case ARTICLE:
				result = getArticle();
				break;
			case POSITION:
				result = getPosition( (ExpressionContext) null );
				break;
			default:
				result = super.getFieldValue( fieldName );
				break;
		}

		return result;
	}

	/**
	 * Get parent object.
	 *
	 * @return Parent.
	 */
	@Override
	public VerdeelRuimteTemplate getParent()
	{
		// The cast assumes the parent was set through init with a VerdeelRuimteTemplate; any other
		// parent type fails with a ClassCastException here.
		return (VerdeelRuimteTemplate) super.getParent();
	}

}
