/*
 * Turns wrapper objects received from the BlitzConnect service into the app's own beans. Tables
 * become ParkingSession, and categories, taxes and products become Categorie, Tax and Product.
 * Each list method walks its input by index, skips null entries, converts each one with the
 * matching single-item method and keeps only non-null results. For example, three products where
 * one has tax id 0 yield a list of two. An empty input list yields null rather than an empty list,
 * and a null input list throws from size(). All methods are static and share no state.
 */
package de.meltadex.mobilelite.commander.blitzconnect.converter;

import de.meltadex.mobilelite.commander.bean.Categorie;
import de.meltadex.mobilelite.commander.bean.ParkingSession;
import de.meltadex.mobilelite.commander.bean.Product;
import de.meltadex.mobilelite.commander.bean.Tax;
import de.meltadex.mobilelite.commander.blitzconnect.wrapper.CategorieWrapper;
import de.meltadex.mobilelite.commander.blitzconnect.wrapper.ProductWrapper;
import de.meltadex.mobilelite.commander.blitzconnect.wrapper.TableWrapper;
import de.meltadex.mobilelite.commander.blitzconnect.wrapper.TaxWrapper;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.util.ArrayList;
import java.util.List;

public class BlitzconnectWrapperBeansConverter {

    private static final String LOG_TAG = "BlitzconnectWrapperBeansConverter";

    private static final boolean PRINT_LOG = false;

    public static ArrayList<ParkingSession> convertLevelDetailWrapperListToParkingSessionList(List<TableWrapper> blitzconnectList ) {

        int blitzconnectListSize = blitzconnectList.size();

        // Callers must treat null as "nothing received"; an empty list comes back only when every
        // entry was null or was dropped by the converter.
        if( blitzconnectListSize == 0 ) {
            return null;
        }

        ArrayList<ParkingSession> deviceList = new ArrayList<>();

        for( int i=0; i<blitzconnectListSize; i++ ) {
            TableWrapper tableDTO = blitzconnectList.get(i);

            if( tableDTO != null ) {
                ParkingSession tableParkingSession = convertTableWrapperToParkingSession(tableDTO );
                if( tableParkingSession != null ) {
                    deviceList.add( tableParkingSession );
                }
            }
        }
        return deviceList;
    }

    /**
     * Copies only the id and the name, and the name passes through StringsUtil.replaceSpicialChars
     * first. A null argument throws NullPointerException, which the list method avoids by checking
     * each entry before calling.
     */
    public static ParkingSession convertTableWrapperToParkingSession(TableWrapper blitzconnectDto ) {

        ParkingSession deviceParkingSession = new ParkingSession();
        deviceParkingSession.setParkingSessionId( 0 +  blitzconnectDto.getId() );
        deviceParkingSession.setParkingSessionName( StringsUtil.replaceSpicialChars( blitzconnectDto.getName() ) );

        return deviceParkingSession;
    }

    public static ArrayList<Categorie> convertCategorieWrapperListToCategorieList(List<CategorieWrapper> blitzconnectList ) {

        int blitzconnectListSize = blitzconnectList.size();
        if( blitzconnectListSize == 0 )  {
            return null;
        }

        ArrayList<Categorie> deviceList = new ArrayList<>();
        for( int i=0; i<blitzconnectListSize; i++ ) {
            CategorieWrapper blitzconnectDto = blitzconnectList.get(i);
            if( blitzconnectDto != null) {
                Categorie deviceCategorie = convertCategorieWrapperToCategorie(blitzconnectDto );
                if (deviceCategorie != null) {
                    deviceList.add( deviceCategorie );
                }
            }
        } // end for
        return deviceList;
    }

    /**
     * Maps id, cleaned name, color, sort index and the not-print-saldo flag one to one; the
     * wrapper's sortID becomes the categorie sort index.
     */
    public static Categorie convertCategorieWrapperToCategorie(CategorieWrapper blitzconnectDto ) {

        Categorie deviceCategorie = new Categorie();
        deviceCategorie.setCategorieId( blitzconnectDto.getId() );
        deviceCategorie.setCategorieName( StringsUtil.replaceSpicialChars( blitzconnectDto.getName() ) );
        deviceCategorie.setCategorieColor( blitzconnectDto.getColor() );
        deviceCategorie.setCategorieSortIndex( blitzconnectDto.getSortID() );
        deviceCategorie.setNotPrintSaldo( blitzconnectDto.isNotPrintSaldo() );
        return deviceCategorie;
    }

    public static ArrayList<Tax> convertTaxWrapperListToTaxList(List<TaxWrapper> blitzconnectList ) {
        int blitzconnectListSize = blitzconnectList.size();
        if( blitzconnectListSize == 0 ) {
            return null;
        }
        // Unlike the product list, every non-null wrapper reaches the result here, because
        // convertTaxWrapperToTax has no path that returns null.
        ArrayList<Tax> deviceList = new ArrayList<>();

        for( int i=0; i<blitzconnectListSize; i++ ) {
            TaxWrapper tableDTO = blitzconnectList.get(i);
            if( tableDTO != null) {
                Tax deviceTax = convertTaxWrapperToTax(tableDTO );
                if (deviceTax != null) {
                    deviceList.add( deviceTax );
                }
            }
        }
        return deviceList;
    }

    /**
     * Copies the fields unchanged, so the name is not passed through replaceSpicialChars as in the
     * table and categorie conversions, and the wrapper's taxValue becomes the bean's tax.
     */
    public static Tax convertTaxWrapperToTax(TaxWrapper blitzconnectTax ) {
        Tax deviceTax = new Tax();
        deviceTax.setId( blitzconnectTax.getId() );
        deviceTax.setName( blitzconnectTax.getName() );
        deviceTax.setDescription( blitzconnectTax.getDescription() );
        deviceTax.setCountry( blitzconnectTax.getCountry() );
        deviceTax.setTax( blitzconnectTax.getTaxValue() );
        deviceTax.setStatus( blitzconnectTax.getStatus() );
        return deviceTax;
    }

    public static ArrayList<Product> convertProductWrapperListToProductList(List<ProductWrapper> blitzconnectList ) {
        int blitzconnectListSize = blitzconnectList.size();
        if( blitzconnectListSize == 0 ) {
            return null;
        }
        ArrayList<Product> deviceList = new ArrayList<Product>();

        for( int i=0; i<blitzconnectListSize; i++ ) {
            ProductWrapper blitzconnectDto = blitzconnectList.get(i);
            if( blitzconnectDto != null) {
                Product deviceProduct = convertProductWrapperToProduct(blitzconnectDto );
                if (deviceProduct != null) {
                    deviceList.add( deviceProduct );
                }
            }
        } // end for
        return deviceList;
    }

    /**
     * Builds a Product field by field and returns null at the first required value that is
     * missing. That happens for an empty name after cleaning and trimming, an empty PLU, a tax id
     * of 0 or a categorie id of 0. Any exception, such as a null PLU making equals throw, also
     * yields null, so the list method silently drops that product.
     */
    public static Product convertProductWrapperToProduct(ProductWrapper prodoductDto ) {

        Product product = new Product();

        try {
            product.setId(prodoductDto.getId());

            // Trimming before the check means a name made only of spaces counts as empty and
            // rejects the product.
            String productName = StringsUtil.replaceSpicialChars(prodoductDto.getName()).trim();
            if (productName.equals("")) {
                return null;
            }
            product.setProductName(productName);

            String productDescription = StringsUtil.replaceSpicialChars(prodoductDto.getDescription()).trim();
            product.setProductDescription(productDescription);

            // The PLU is not trimmed, so a PLU of a single space passes this check and is stored
            // as received.
            String plu = prodoductDto.getPlu();
            if (plu.equals("")) {
                return null;
            }
            product.setPLU(prodoductDto.getPlu());

            product.setEAN(prodoductDto.getEan());

            product.setProductPrice(prodoductDto.getPrice());
            product.setProductBuyPrice(prodoductDto.getBuyPrice());
            product.setMaxProductDiscount(prodoductDto.getMaxProductDiscount());

            // Example: a wrapper with taxID 0 returns null here, before the tax rate, categorie,
            // color or stock fields are read.
            int taxId = prodoductDto.getTaxID();
            if (taxId == 0) {
                return null;
            }
            product.setProductTaxId(taxId);
            product.setProductTax(prodoductDto.getProductTax());

            // Same rule as the tax id: categorie id 0 discards the whole product even though every
            // earlier field was already set.
            int categorieId = prodoductDto.getCategoryID();
            if (categorieId == 0) {
                return null;
            }
            product.setCategorieId(categorieId);

            product.setProductColor(prodoductDto.getColor());
            product.setProductSortIndex(prodoductDto.getSortID());

            product.setProductConsisted(prodoductDto.getProductConsisted());
            // The wrapper's has-variable-price flag is stored as the product's float price flag.
            product.setFloatPrice(prodoductDto.isHasVariablePrice());

            product.setProductMinUnit(prodoductDto.getMinUnit());

            // Lagerraum / Lagerplatz
            product.setProductStockRoom(prodoductDto.getStockRoom());
            product.setProductStockPlace(prodoductDto.getStockPlace());

            // Dienstleistung
            product.setIsService(prodoductDto.isService());
        }catch( Exception e) {
            return null;
        }
        return product;
    }

}
