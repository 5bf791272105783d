/*
 * Adds a derived article reference to a hardware application, resolving it through the model from
 * the hardware article's article ID and caching it in an external-reference field. The base
 * class's article-based derivations read it through getArticle, and getFieldValue exposes it under
 * the article field name.
 */
package com.zallavo.product.rom;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.HardwareArticle;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import org.jetbrains.annotations.Nullable;

public abstract class HardwareArticleApplication
        extends HardwareApplication
{
    /**
     * The linked article.
     */
    public final ExternalReferenceValue<ArticleDSO> _article  = new ExternalReferenceValue<ArticleDSO>( this, true, FieldValue.Protection.DERIVED, ARTICLE, ArticleDSO.class );

    /**
     * Registers the article field after the base class's fields; the public constructor delegates
     * here and then calls init.
     */
    protected HardwareArticleApplication( RomModel<?> model )
    {
        super( model );

        addField( _article );
    }

    public HardwareArticleApplication( RomModel<?> model, @Nullable RomObject parent )
    {
        this( ( parent != null ) ? parent.getROM() : model );
        init( parent );
    }

    /**
     * @return Het bijbehorend artikel.
     */
    @Override
    public ArticleDSO getArticle()
    {
        if( !_article.needUpdate() )
        {
            return _article.get();
        }
        return _article.setDerived( deriveArticle() );
    }

    /**
     * Derivation method for {@link #getArticle}.
     *
     * @return The value to store.
     */
    public ArticleDSO deriveArticle()
    {
        // Returns null when there is no hardware article. Otherwise it reuses the cached article
        // while its ID matches the hardware article's articleID, and fetches one from the model by
        // that ID when the cache is empty or the ID differs.
        ArticleDSO result = null;

        final HardwareArticle hardwareArticle = getHardwareArticle();

        if( hardwareArticle != null )
        {
            result = _article.get();
            if( ( result == null ) || ( result.getID() != hardwareArticle.articleID ) )
            {
                result = _model.getExternalObject( ArticleDSO.class, hardwareArticle.articleID );
            }
        }
        return result;
    }

    @Override
    protected void init( RomObject parent )
    {
        super.init( parent );

    }

    @Override
    public Object getFieldValue( final String fieldName ) throws NoSuchFieldException
    {
        switch( fieldName )
        {
            case ARTICLE:
                return getArticle();

            default:
                return super.getFieldValue( fieldName );
        }
    }
}
