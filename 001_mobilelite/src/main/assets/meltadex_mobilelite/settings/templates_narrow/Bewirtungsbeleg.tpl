[BBHEADER]<br>
[({ALIGN_CENTER})][({FONT_APBDH})]Bewirtungsbeleg<br>
[({FONT_AP})][({ALIGN_LEFT})]Bon-Nr.: [BONNUMBER]<br>
Datum: [DATE]<br>
Bediener: [USERNAME]<br>
[LINE]<br>
[BONPRODUCTS]
[LINE]<br>
[({FONT_APBDH})]Summe [CURRENCYSNAME] [TOTALSUMM]<br>
[({FONT_AP})][PAYMENTTYPE] [ECPAYMENTTYPENAME]<br>
[LINE]<br>
Satz     Netto    MwSt  Brutto<br>
[SUMMS_PRO_TAXTYPES]
[TSESIGNATUR]
[LINE]<br>
[BBFOOTER]<br>
