[HEADER]<br>
[({ALIGN_CENTER})][({FONT_APBDH})]Entnahme<br>
[({FONT_AP})][({ALIGN_LEFT})]Bon-Nr.: [BONNUMBER]<br>
Datum: [DATE]<br>
Bediener: [USERNAME]<br>
[LINE]<br>
[({FONT_APBDH})]Betrag [CURRENCYSNAME] [OUTPUTMONEYCASH]<br>
[({FONT_AP})][OUTPUTMONEYCOMMENT]<br>
[TSESIGNATUR]
[LINE]<br>
Unterschrift:<br>
<br>
[LINE]<br>
