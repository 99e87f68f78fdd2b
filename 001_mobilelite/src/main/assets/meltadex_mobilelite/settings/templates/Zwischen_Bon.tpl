[HEADER]<br>
[({ALIGN_CENTER})][({FONT_APBDH})]Zwischenrechnung<br>
[({FONT_AP})][({ALIGN_LEFT})]Kein Kassenbeleg<br>
Datum: [DATE]<br>
Bediener: [USERNAME]<br>
[BONSESSIONNAME]<br>
[LINE]<br>
[BONPRODUCTS]
[LINE]<br>
[({FONT_APBDH})]Summe [CURRENCYSNAME] [TOTALSUMM]<br>
[({FONT_AP})]
