Angaben zum Nachweis der Hoehe und der<br>
betrieblichen Veranlassung von<br>
Bewirtungsaufwendungen<br>
(Par. 4 Abs. 5 Nr. 2 EStG)<br>
<br>
Bewirtete Personen:<br>
<br>
[LINE]<br>
<br>
[LINE]<br>
Anlass der Bewirtung:<br>
<br>
[LINE]<br>
Trinkgeld [CURRENCYSNAME]:<br>
<br>
[LINE]<br>
Ort, Datum:<br>
<br>
[LINE]<br>
Unterschrift:<br>
<br>
[LINE]<br>
