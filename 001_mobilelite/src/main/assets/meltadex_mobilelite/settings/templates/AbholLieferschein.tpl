[HEADER]<br>
[({ALIGN_CENTER})][({FONT_APBDH})]Abhol-/Lieferschein<br>
[({FONT_AP})][({ALIGN_LEFT})]Bon-Nr.: [BONNUMBER]<br>
Datum: [DATE]<br>
Bediener: [USERNAME]<br>
[BONORDERMODE]<br>
[CUSTOMERINFO]
Lieferadresse:<br>
[SHIPPINGADRESS]<br>
[LINE]<br>
[BONPRODUCTS]
[LINE]<br>
Summe [CURRENCYSNAME] [TOTALSUMM]<br>
[BONCOMMENT]<br>
[({ALIGN_CENTER})][({BARCODE})]<br>
[({ALIGN_LEFT})]
